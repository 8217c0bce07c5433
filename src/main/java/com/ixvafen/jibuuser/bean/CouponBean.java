package com.ixvafen.jibuuser.bean;

public class CouponBean {

    //优惠券使用门槛
    public String man;
    //优惠券减少金额
    public String jian;
    //优惠券减少百分比
    public String discount;
    public String name;
    //有效期
    public String valid_time;
    //1-立减 2-满减
    public int type;
    //0-可以 1-不加入
    public int status;
    public int coupon_id;
    public int user_id;
    //优惠券使用类型（2店铺课程 3教练课程 4通用课程）
    public Integer use_type;
}
