/*
 * Serializable store record with location, owner contact, business fields and a list of images.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class Store2Bean implements Serializable {

    public String shopowner_tel;
    public int store_id;
    public String store_name;
    public String image_head;
    public String address;
    public String content;
    /**
     * distance is a double while latitude and Longitude are strings, so the coordinates need
     * parsing before use.
     */
    public double distance;
    public int business;
    public int is_collect;
    public String area;
    public String img_head;
    public String latitude;
    public String size;
    /**
     * swiper_imgs is a list here, whereas StoreBean keeps swiper_imgs as one string; this type
     * also adds is_collect.
     */
    public List<String> swiper_imgs;
    public String shopowner;
    public String shopowner_weixin_qcode;
    public String shopowner_weixin;
    public String Longitude;
    public String shopowner_weixin_openid;
    public String business_time;
    public int rooms;
}
