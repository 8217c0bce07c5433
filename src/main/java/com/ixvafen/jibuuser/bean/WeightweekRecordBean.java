/*
 * Pairs a week label with a weight, both kept as Strings.
 */
package com.ixvafen.jibuuser.bean;

public class WeightweekRecordBean {
    public String week;
    public String weight;
}
