/*
 * Full course detail with schedule, appointment window, liucheng, course_time, address, counts and
 * a list of images.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class TuankeCourseDetailBean {

    public int course_id;
    public int coach_id;
    public String course_name;
    public String liucheng;
    public String course_time;
    public int type;
    public String difficulty;
    public int calorie;
    public String course_start_time;
    public String appoint_start_time;
    public String appoint_end_time;
    public String affect;
    public String describe;
    public String suitable;
    public String video;
    public String course_end_time;
    public int course_type;
    public String class_room;
    public String store_id;
    public String price;
    public String price_month;
    public String old_price;
    public String suggest;
    public int status;
    public int starte_num;
    public String addtime;
    /**
     * can_appoint is an int flag; member_num and count are separate ints, each zero when not set.
     */
    public int can_appoint;
    /**
     * swiper_imgs is a list here but one string in TuankeCourseBean.
     */
    public List<String> swiper_imgs;
    public int member_num;
    public String address;
    public int count;
}
