/*
 * Serializable order summary in which every field, including ids, counts and flags, is text, so
 * values need parsing before numeric use.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is computed from the class shape and changes
 * whenever fields change.
 */
public class OrderDataBean implements Serializable{
    public String addTime;
    public String address;
    public String appoint_time;
    public String coach_id;
    public String course_id;
    public String course_nums;
    public String course_type;
    public String is_experience;
    public String is_pay;
    public String name;
    public String order_course_nums;
    public String pay_price;
    public String pay_total;
    public String pay_type;
    public String store_id;
    public String user_id;


}
