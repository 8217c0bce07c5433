/*
 * Course entry for a list: course fields plus coach name, image and grade, and an is_dengwei flag.
 */
package com.ixvafen.jibuuser.bean;

public class TuankeCourseBean {

    public int course_id;
    public int coach_id;
    public String course_name;
    public int is_dengwei;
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
    public String coach_name;
    public int course_type;
    public String coach_img;
    public String coach_grade;
    public String swiper_imgs;
    public String class_room;
    public String store_id;
    /**
     * price, price_month, nums, old_price and total_price are all text; comparing total_price
     * "120" with price "60" as strings ranks 120 lower, since '1' sorts before '6', so parse them
     * first.
     */
    public String price;
    public String price_month;
    public String nums;
    public String old_price;
    public String total_price;
    public String suggest;

    /**
     * status and starte_num are ints that read zero when not set.
     */
    public int status;
    public int starte_num;
    public String addtime;
}
