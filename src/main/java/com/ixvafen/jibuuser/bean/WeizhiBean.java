/*
 * Holds a user_id String, a head_img and an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

public class WeizhiBean {

    public String user_id;
    public String head_img;
    public  boolean isChecked;
}
