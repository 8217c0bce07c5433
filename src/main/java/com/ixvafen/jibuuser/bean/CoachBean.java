/*
 * Holds one coach's profile, ratings, pricing and store links as public Serializable fields.
 * Prices stay Strings, while counts and rates are ints. store_ids is a single String, and
 * store_ids_num holds the store count as a separate int, so changing one does not update the
 * other.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class CoachBean implements Serializable {
    public int id;
    public String name;
    public String certificate;
    public int work_age;
    public String good_at;
    public String head_img;
    public String introduction;
    public int user_id;
    public String account;
    public String tel;
    public String grade;
    public String type;
    public int course_num;
    public int praise_rate;
    public int renew_rate;
    public int status;
    public String store_ids;
    public int city_id;
    public String addtime;
    public int is_tuijian;
    public int is_delete;
    public String price;
    public String min_price;
    public int star;
    public int prise_rate;
    //课单节均价
    public String price_month;
    //证书数量
    public int certificate_num;
    //服务数量 服务店铺 数量
    public int store_ids_num;
}
