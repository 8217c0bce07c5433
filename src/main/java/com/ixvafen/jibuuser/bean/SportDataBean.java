/*
 * Sport statistics: a nested report plus int counters for times, course kinds, kaluli and total
 * time.
 */
package com.ixvafen.jibuuser.bean;

public class SportDataBean {

    public ReportBean report;
    public int card_time;
    public int store_time;
    public int league_course;
    public int private_course;
    public int smallgroup_course;
    public int kaluli;
    public int total_time;
}
