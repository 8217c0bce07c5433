/*
 * Serializable payment bundle holding user, address, order and payment-channel objects, with
 * totals, points and order number as strings.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

/**
 * Java serialization succeeds only if each non-null nested object is itself serializable.
 */
public class PayBean implements Serializable{
    public UserBean user;
    public AddressBean address;
    public OrderDataBean order_data;
    public WeixinPayBean weixin;
    public String alipay;
    public String total_jifen;
    public String order_num;
    public String pay_method;
    public String total_price;
}
