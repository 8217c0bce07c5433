/*
 * Groups a UserVipBean and a UserInfoBean with coupon held as a String.
 */
package com.ixvafen.jibuuser.bean;

public class MyInfoBean {
    public UserVipBean vip;
    public UserInfoBean user;
    //优惠券数量
    public String coupon;
}
