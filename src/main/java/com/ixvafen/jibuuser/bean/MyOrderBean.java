/*
 * Holds one course order with its ids, counts, status and pay codes, plus the nested course and
 * coach. Money fields are Strings. order_course_nums is a long while course_nums is an int, so
 * mixing the two needs a cast.
 */
package com.ixvafen.jibuuser.bean;

public class MyOrderBean {

    public int id;
    public int user_id;
    public int store_id;
    public int coach_id;
    public int course_id;
    //课程节数
    public int course_nums;
    //课程人数
    public long order_course_nums;
    public String payTime;
    public String addTime;
    public String afterSaleTime;
    public String position;
    //订单课程类型    0:未预约，1:待预约，2:已预约 3已上课 4售后中 5售后完成
    public int course_status;
    public int course_type;
    //打包价格
    public String pay_price;
    public String pay_total;
    //    微信支付20 支付宝支付10
    public int pay_type;
    public int is_pay;
    public String appoint_time;
    public MyOrderCourseBean course;
    public MyOrderCoachBean coach;
}
