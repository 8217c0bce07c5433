/*
 * Holds one plan whose prices and days are kept as Strings; it is Serializable, so it can be
 * passed in an Intent, and isCheked starts false.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class VipBean implements Serializable {

    public int id;
    public String name;
    public String days;
    public String price;
    public String price2;
    public String old_price;
    public String coupon_amount;
    public int type;
    public String addtime;
    public boolean isCheked;
}
