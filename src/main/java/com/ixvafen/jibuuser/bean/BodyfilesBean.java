/*
 * Holds one weight and body-fat entry with its time, all as Strings.
 */
package com.ixvafen.jibuuser.bean;

public class BodyfilesBean {
    //体重
    public String weight;
    //体脂
    public String per_bodyfat;
    //时间
    public String addtime;
}
