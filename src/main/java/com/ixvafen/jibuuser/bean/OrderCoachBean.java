/*
 * Holds a coach record as public Serializable fields. good_at is a List of Strings here and
 * is_tuijian a String. CoachBean keeps good_at as one String and is_tuijian as an int, so values
 * do not copy across without conversion.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCoachBean implements Serializable {

    public int id;
    public String name;
    public String certificate;
    public List<String> good_at;
    public String head_img;
    public String introduction;
    public int user_id;
    public String account;
    public String tel;
    public String grade;
    public int type;
    public int course_num;
    public int praise_rate;
    public int renew_rate;
    public int status;
    public int work_age;
    // 所在门店id
    public String store_ids;
    public int city_id;
    public int sex;

    public String addtime;
    // 是否推荐
    public String is_tuijian;
    public int is_delete;
}
