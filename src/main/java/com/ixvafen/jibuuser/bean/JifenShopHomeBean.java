/*
 * Groups category and tuijian_good lists with a nullable Integer total.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class JifenShopHomeBean implements Serializable {
    public List<CategoryBean> category;
    public List<GoodBean> tuijian_good;
    public Integer total;
}
