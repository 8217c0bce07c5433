/*
 * Mutable holder for one course order record, combining order ids, payment fields and timestamps
 * with nested coach, course and rate objects.
 */
package com.ixvafen.jibuuser.bean;

public class OrderCourseDataBean {

    public String addTime;
    /**
     * 售后信息
     */
    public String afterSaleTime;
    public String appoint_time;
    public OrderCoachBean coach;
    public int coach_id;
    /**
     * 课程信息
     */
    public OrderCourseBean course;
    public int course_id;
    public int course_nums;
    public String course_status;
    public int course_type;
    public int id;
    public int is_coupon;
    public int is_pay;
    /**
     * order_course_nums is a long while the other counts are int, so it can hold values beyond the
     * int range.
     */
    public long order_course_nums;
    public String payTime;
    /**
     * Both amounts are kept as text, so callers must parse them before any arithmetic.
     */
    public String pay_price;
    public String pay_total;
    public int pay_type;
    public String position;
    public RateItem2Bean rate;
    public int store_id;
    public int user_id;
    public int user_sign;

}
