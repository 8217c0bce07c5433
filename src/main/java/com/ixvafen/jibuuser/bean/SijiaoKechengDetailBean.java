/*
 * Serializable course detail holding the course, a store list, the coach, an Integer rating total
 * and rating items.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class SijiaoKechengDetailBean implements Serializable{

    public CourseBean course;
    public List<Store2Bean> store;
    public CoachBean coach;
    public Integer total;
    public List<RateItemBean> rate;
}
