/*
 * Course detail page data: course, guize, coach, store, rating total and items, and students.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class TuankeDetailBean {

    public TuankeCourseDetailBean course;
    public TuankeGuizeBean guize;
    public CoachBean coach;
    public Integer total;
    public List<RateItemBean> rate;
    public StoreBean store;
    public List<StudentBean> student;
}
