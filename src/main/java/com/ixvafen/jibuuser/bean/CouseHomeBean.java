/*
 * Groups banner, course, store, coach and case lists with a MinStoreBean; total and count are
 * nullable Integers.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class CouseHomeBean {

    public List<BannerBean> swiper;
    public List<TuankeCourseBean> course;
    public List<StoreBean> stores;
    public List<CoachBean> coachs;
    public List<CaseBean> stu_case;
    public Integer total;
    public Integer count;
    public MinStoreBean min_distance_store;
}
