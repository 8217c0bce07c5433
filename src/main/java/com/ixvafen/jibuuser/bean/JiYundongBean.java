/*
 * Groups a List of SubjectBean entries with one SportplanBean.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class JiYundongBean {
    public List<SubjectBean> sport_subjects;
    public SportplanBean sport_plan;
}
