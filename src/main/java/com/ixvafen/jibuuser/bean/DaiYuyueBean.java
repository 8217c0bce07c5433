package com.ixvafen.jibuuser.bean;

import java.util.List;

public class DaiYuyueBean {
    public BuyCourseBean course;
    public MyCoachBean coach;
    public String id;
    /**
     * status is a String, so compare it with the listed codes as text, for example "3".
     */
    public String status;
//    0.      全部
//    1.      未预约
//    2.      待预约
//    3.      已预约（待上课）
//    4.      上课中
//    5.      已上课（待评价）
//    6.      已完成(已评价)
//    7.      申请售后退款中
//    8.      售后中
//    9.      售后完成
    public List<OrderCourse> order_course;
    //课程数
    public String course_num;
    public String addTime;
    /**
     * is_order, coach_id and course_id are Integers and may be null.
     */
    public Integer is_order;
    public String order_course_nums;
    //可用天数
    public String total_days;
    //剩余天数
    public String last_days;
    //课程数
    public String course_nums;

    public Integer coach_id;
    public Integer course_id;


}
