/*
 * Holds one named item with int nums, weight and time, where weight and time each pair with a unit
 * String; id may be null.
 */
package com.ixvafen.jibuuser.bean;

public class JutiXiangmuBean {
    public String name;
    public int nums;
    public int weight;
    public String weight_unit;
    public int time;
    public String time_unit;
    public Integer id;

}
