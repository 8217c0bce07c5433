/*
 * Groups a min_distance_store entry with store, coach, banner and certification lists.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class StoreCoachBean {
    public MinStoreBean min_distance_store;
    public List<StoreBean> stores;
    public List<CoachBean> coachs;
    public List<BannerBean> swiper;
    public List<CertificationBean> certificate;
}
