/*
 * A total, a course list, one Store2Bean, banners and hot courses.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class TuankeHomeDataBean {

    public Integer total;
    public List<TuankeCourseBean> course;
    public Store2Bean store;
    public List<BannerBean> swiper;
    public List<HotCoursesBean> hot_courses;
}
