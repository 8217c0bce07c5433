/*
 * Holds one row linking user_id to vip_id, with valid_time and an int type.
 */
package com.ixvafen.jibuuser.bean;

public class UserVipBean {

    public int id;
    public int user_id;
    public int vip_id;
    public String valid_time;
    public int type;
}
