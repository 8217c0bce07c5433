/*
 * Holds one course record with its coach's name, image and grade flattened into the same object;
 * it has public fields only and no behaviour.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class XiaotuantiBean {

    public int course_id;
    public String course_name;
    public String class_room;
    public int course_type;
    public int status;
    public int is_tui;
    public String addtime;
    public String describe;
    public String price;
    public String old_price;
    public String price_month;
    public int coach_id;
    public String appoint_start_time;
    public String appoint_end_time;
    public String course_start_time;
    public String course_end_time;
    public String store_id;
    public int calorie;
    public String suitable;
    public String suggest;
    public String affect;
    public int starte_num;
    public int type;
    public String coach_name;
    public String coach_img;
    public String coach_grade;
    public int is_dengwei;
    public String video;
    public String difficulty;
    /**
     * swiper_imgs is a List<String> here, unlike the single String of the same name in
     * TuijianCoursesBean; it stays null until assigned.
     */
    public  List<String> swiper_imgs;


}
