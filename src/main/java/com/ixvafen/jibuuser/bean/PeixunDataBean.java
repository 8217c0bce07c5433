/*
 * Groups a count with lists of training items and banners.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class PeixunDataBean {

    public Integer count;
    public List<PeixunBean> train;
    public List<BannerBean> swiper;
}
