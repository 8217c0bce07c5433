/*
 * Pairs a name with an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

public class GoodatBean {
    public boolean isChecked;
    public String name;
}
