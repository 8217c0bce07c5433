/*
 * Serializable rating summary: high, medium and low counts, a double positive_rate, a student
 * total, rating items and title strings.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class RateBean implements Serializable{
    public int high_rate;
    public int low_rate;
    public int medium_rate;
    public double positive_rate;
    public int total_stu;
    public List<RateItemBean> rate_list;
    public List<String> rate_titles;
}
