/*
 * Holds a course's display fields as Strings, except store_id, which is a List of Integer ids.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class BuyCourseBean {
    //课程名称
    public String course_name;
    //价格
    public String price_month;
    //适合
    public String suitable;
    //图片
    public String image;
    //单节价格
    public String price;
    public List<Integer> store_id;
    //服务店铺
    public String service_stores;

}
