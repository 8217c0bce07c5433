/*
 * Groups swiper, user, hot_courses, stores, tuijian_courses and a MinStoreBean. Because this class
 * is Serializable, any non-null nested object must be Serializable as well.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {
    public List<BannerBean> swiper;
    public UserBean user;
    public List<HotCoursesBean> hot_courses;
    public List<StoreBean> stores;
    public List<TuijianCoursesBean> tuijian_courses;
    public MinStoreBean min_distance_store;
}
