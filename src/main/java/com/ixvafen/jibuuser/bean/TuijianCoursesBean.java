/*
 * Holds one course record as plain public fields with no behaviour; it is Serializable, so an
 * instance can be put into an Intent extra or Bundle.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class TuijianCoursesBean implements Serializable {

    public int course_id;
    public String course_name;
    public int course_type;
    public String difficulty;
    public String video;
    /**
     * swiper_imgs is a single String here, while XiaotuantiBean declares a field of the same name
     * as List<String>.
     */
    public String swiper_imgs;
    public String class_room;
    public int status;
    public String addtime;
    public String describe;
    public String price;
    public String price_month;
    public String old_price;
    public String course_start_time;
    public String course_end_time;
    public int coach_id;
    public String appoint_start_time;
    public String appoint_end_time;
    public String store_id;
    public int calorie;
    public String suitable;
    public String suggest;
    public String affect;
    public int starte_num;
    public int is_experience;
    public int type;

}
