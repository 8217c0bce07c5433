/*
 * Two int counters, total_num and qiandao, each zero until assigned.
 */
package com.ixvafen.jibuuser.bean;

public class QiandaoPageBean {

    public int total_num;
    public int qiandao;
}
