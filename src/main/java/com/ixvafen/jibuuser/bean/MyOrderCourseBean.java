/*
 * Holds the course attached to an order, with every time and price field as a String. swiper_imgs
 * and store_id are single Strings. MyOrderDetailBean.CourseEntity, by contrast, keeps swiper_imgs
 * as a List and adds total_price.
 */
package com.ixvafen.jibuuser.bean;

public class MyOrderCourseBean {

    public int course_id;
    public String course_name;
    public String old_price;
    public String price;
    public String price_month;
    public String suitable;
    public String store_id;
    public String course_start_time;
    public String course_end_time;
    public String appoint_start_time;
    public String appoint_end_time;
    public String affect;
    public String difficulty;
    public String suggest;
    public String class_room;
    public String describe;
    public String swiper_imgs;
    public int type;
    public int course_type;
    public int calorie;
    public String video;
    public int coach_id;
    public int starte_num;
    public int status;
    public String addtime;
}
