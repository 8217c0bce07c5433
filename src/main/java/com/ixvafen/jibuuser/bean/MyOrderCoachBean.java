/*
 * Holds the coach attached to an order. good_at is a List of Strings here but a single String in
 * MyOrderDetailBean.CoachEntity, so code that reads both must handle each shape.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class MyOrderCoachBean {
    public int id;
    public String name;
    public String certificate;
    public int work_age;
    public List<String> good_at;
    public String head_img;
    public int user_id;
    public String account;
    public String tel;
    public String grade;
    public int type;
    public int course_num;
    public int praise_rate;
    public int renew_rate;
    public int status;
    public String store_ids;
    public int city_id;
    public String addtime;
}
