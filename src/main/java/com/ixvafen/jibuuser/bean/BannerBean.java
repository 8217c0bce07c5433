/*
 * Holds one banner's image, its href_type and the ids or url it may point to, all as public
 * Serializable fields.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int id;
    public String img;
    public String href_type;//无，店铺，赛事，课程
    public String store_id;
    public String course_id;
    public String sport_event_id;
    public String url;
    public String addtime;
    public String type_id;
    public String type_name;
}
