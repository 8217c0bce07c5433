/*
 * Holds one jifen order with its ids, counts and status codes, plus the nested good and address.
 * order_num is a long, so it can hold values beyond int range.
 */
package com.ixvafen.jibuuser.bean;

public class JifenOrderBean {
    public int order_id;
    public int user_id;
    public int good_id;
    public int specs_id;
    public long order_num;
    public int jifen;
    public String price;
    public int status;
    public int pay_type;
    public int address_id;
    public String leave_word;
    public String addtime;
    public int num;
    public GoodDetailBean good;
    public AddressBean address;
}
