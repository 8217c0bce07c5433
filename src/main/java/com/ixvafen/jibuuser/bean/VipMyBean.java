/*
 * Holds the user's own record; id is a boxed Integer and may be null, unlike the int fields.
 */
package com.ixvafen.jibuuser.bean;

public class VipMyBean {

    public Integer id;
    public int user_id;
    public int vip_id;
    public String valid_time;
    public int type;
    public int store;
}
