/*
 * Holds the same 25 fields, with the same types, as MyOrderCourseBean, in a different order. The
 * two are still separate types, so one cannot be assigned to the other. Prices and times stay
 * Strings and need parsing before any arithmetic.
 */
package com.ixvafen.jibuuser.bean;

public class OrderCourseBean {

    public int course_id;
    public String course_name;
    public String old_price;
    public String suitable;
    public String course_start_time;
    public String course_end_time;
    public String appoint_start_time;
    public int course_type;
    public String appoint_end_time;
    public String affect;
    public String difficulty;
    public String suggest;
    public String class_room;
    public String describe;
    public String swiper_imgs;
    public int type;
    public int calorie;
    public String video;
    public String price;
    public String store_id;
    public int coach_id;
    public int starte_num;
    public int status;
    public String addtime;
    public String price_month;
}
