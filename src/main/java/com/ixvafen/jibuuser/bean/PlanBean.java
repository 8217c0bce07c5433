/*
 * Single plan entry for a sport subject, with time and weight each paired with a unit string, and
 * totals kept as text.
 */
package com.ixvafen.jibuuser.bean;

public class PlanBean {

    public int id;
    public int user_id;
    public int sport_subjects_id;
    public String name;
    public int nums;
    public int time;
    public String time_unit;
    public int weight;
    public String weight_unit;
    public String time_total;
    public String kaluli_total;
    public String addtime;
}
