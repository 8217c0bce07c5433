/*
 * Holds a week label, a date String and an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

public class WeekBean {
    public String week;
    public String date;
    public boolean isChecked;
}
