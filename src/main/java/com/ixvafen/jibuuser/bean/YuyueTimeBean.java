/*
 * Holds one row with times, addtime, type, can_date and an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

public class YuyueTimeBean {

    public int id;
    public String times;
    public String addtime;
    public boolean isChecked;
    public int type;
    public int can_date;
}
