/*
 * Holds a coach's display fields; prise_rate and star are Integers and may be null.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class MyCoachBean {
    public String head_img;
    public String name;
    public String grade;
    public List<String> good_at;
    public String id;
    //好评率
    public Integer prise_rate;
    public Integer star;
}
