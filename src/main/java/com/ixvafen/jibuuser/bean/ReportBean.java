/*
 * Sport report with days, kaluli, time, weight and body fat as text, plus a list of body file
 * entries.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class ReportBean {

    public String sport_days;
    public String sport_kaluli;
    public String sport_time;
    public String weight;
    public String per_bodyfat;

    public List<BodyfilesBean> bodyfiles;
}
