/*
 * Order confirmation data: store, course, coach and coupon, plus pre_appoint_time and
 * pre_cancle_time strings.
 */
package com.ixvafen.jibuuser.bean;

public class TuankeQuerenDingdanBean {
    public StoreBean store;
    public TuankeCourseBean course;
    public TuankeCoach2Bean coach;
    public CouponBean coupon;
    public String pre_appoint_time;
    public String pre_cancle_time;

}
