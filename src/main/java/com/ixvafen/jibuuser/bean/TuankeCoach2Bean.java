/*
 * Serializable coach record with profile, contact, rates, prices, and recommendation and star
 * values.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class TuankeCoach2Bean implements Serializable{

    public int id;
    public int user_id;
    public String name;
    public String account;
    public String head_img;
    public String tel;
    public String grade;
    public String introduction;
    /**
     * store_ids is one string here, whereas TuankeCoachBean keeps a list; type is also text here
     * but an int there.
     */
    public String store_ids;
    public String certificate;
    public String good_at;
    public String type;
    public int status;
    public int work_age;
    public int city_id;
    public int course_num;
    public int praise_rate;
    public int renew_rate;
    public int is_delete;
    public String addtime;
    /**
     * min_price, price and price_month are strings, so they need parsing before they can be
     * compared as numbers.
     */
    public String min_price;
    public int certificate_num;
    public String price;
    public String price_month;
    public int store_ids_num;
    public int is_tuijian;
    public int star;
}
