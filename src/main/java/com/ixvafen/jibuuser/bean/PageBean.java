package com.ixvafen.jibuuser.bean;

import java.util.List;

/**
 * The Integer fields are boxed and may be null. Unboxing a null total, count or days throws
 * NullPointerException.
 */
public class PageBean<T> {
    public Integer total;
    public Integer count;
    public List<T> list;
    // 我的钱包 用
    public String wallet;
    public String jifen;
    // 订单 用
    public List<T> order;
    // 课程 用
    public List<T> course;
    // 优惠券 用
    public List<T> coupon;
    public Integer days;
    public List<T> message;
    public List<T> stores;
}
