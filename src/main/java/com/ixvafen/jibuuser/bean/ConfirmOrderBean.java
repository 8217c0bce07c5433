/*
 * Groups a good, an address and a user with need_jifen, which may be null.
 */
package com.ixvafen.jibuuser.bean;

public class ConfirmOrderBean {

    public GoodDetailBean good;
    public AddressBean address;
    public UserBean user;
    public Integer need_jifen;
}
