/*
 * Detailed event record with image, rules, join count, start and end times, an is_apply flag and
 * event_nums.
 */
package com.ixvafen.jibuuser.bean;

public class SaishiDetailBean {

    public int id;
    public String name;
    public String event_img;
    public String rules;
    public int join_people;
    public String event_time_start;
    public String event_time_end;
    public int is_apply;
    public String addtime;
    public int event_nums;
    /**
     * is_on is an int here, unlike the text is_on in SaishiBean.
     */
    public int is_on;


}
