/*
 * One specification option for a goods item: price as text, int stock and jifen, and a mutable
 * isChecked flag.
 */
package com.ixvafen.jibuuser.bean;

public class SpecsBean {

    public int id;
    public int good_id;
    public String specs;
    public String price;
    public int stock;
    public int jifen;
    public String addtime;
    public boolean isChecked;
}
