/*
 * Holds a good's full detail. goods_specs is a List of SpecsBean, while specs and spacs are two
 * separate single SpecsBean fields.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class GoodDetailBean {

    public int id;
    public String good_name;
    public String price;
    public int jifen;
    public String num;
    public String order_nums;
    public String details;
    public String head_img;
    public List<String> swiper_imgs;
    public List<SpecsBean> goods_specs;
    public SpecsBean specs;
    public SpecsBean spacs;

}
