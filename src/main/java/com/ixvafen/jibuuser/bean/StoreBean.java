/*
 * Serializable store record with the same fields as Store2Bean, except that swiper_imgs is one
 * string and there is no is_collect field.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class StoreBean implements Serializable{

    public String shopowner_tel;
    public int store_id;
    public String store_name;
    public String image_head;
    public String address;
    public String content;
    public double distance;
    public String area;
    public String img_head;
    public String latitude;
    public String size;
    /**
     * Code that expects a list of images gets a single string here and must handle it itself.
     */
    public String swiper_imgs;
    public String shopowner;
    public String shopowner_weixin_qcode;
    public String shopowner_weixin;
    public String Longitude;
    public String shopowner_weixin_openid;
    public String business_time;
    public int business;
    public int rooms;
}
