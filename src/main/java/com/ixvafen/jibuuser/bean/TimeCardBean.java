/*
 * A store name, card time text and an int store_id.
 */
package com.ixvafen.jibuuser.bean;

public class TimeCardBean {
    public String store;
    public String card_time;
    public int store_id;
}
