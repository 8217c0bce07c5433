/*
 * Serializable coach record with the same fields as TuankeCoach2Bean, but with store_ids as a list
 * of strings and type as an int.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class TuankeCoachBean implements Serializable{

    public String account;
    public String addtime;
    public String certificate;
    public int city_id;
    public int course_num;
    public String good_at;
    public String grade;
    public String head_img;
    public int id;
    public String introduction;
    public String name;
    public int is_delete;
    public int praise_rate;
    public int renew_rate;
    public int status;
    public int type;
    public String tel;
    public int work_age;
    public int user_id;
    public int certificate_num;
    public String min_price;
    public String price;
    public String price_month;
    /**
     * store_ids_num is a separate field and not computed from the list, so the two can disagree if
     * only one is set.
     */
    public List<String> store_ids;
    public int store_ids_num;
    public int is_tuijian;
    public int star;
}
