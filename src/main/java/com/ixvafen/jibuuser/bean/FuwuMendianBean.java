/*
 * Holds one store's details: contacts, hours, size, images and coordinates. latitude and Longitude
 * are Strings while distance is a double, so any math on the coordinates needs parsing first.
 * is_collect is also kept as a String.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class FuwuMendianBean {
    public int store_id;
    public String img_head;
    public String store_name;
    public String area;
    public String address;
    public String shopowner;
    public String shopowner_tel;
    public String shopowner_weixin;
    public String shopowner_weixin_openid;
    public String shopowner_weixin_qcode;
    public String business_time;
    public String size;
    public int rooms;
    public int business;
    public String latitude;
    public String Longitude;
    public List<String> swiper_imgs;
    public String is_collect;
    public double distance;
}
