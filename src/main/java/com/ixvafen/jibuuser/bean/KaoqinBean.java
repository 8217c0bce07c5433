/*
 * Holds one date with its TimeCardBean list, an int is_card and an isChecked flag.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class KaoqinBean {
    public List<TimeCardBean> time_card;
    public String date;
    public int is_card;
    public boolean isChecked;
}
