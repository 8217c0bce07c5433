/*
 * Holds option lists: good_at and certificate as Strings, and course_type as LeixingBean entries.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class ConditionDataBean {
    public List<String> good_at;
    public List<String> certificate;
    public List<LeixingBean> course_type;
}
