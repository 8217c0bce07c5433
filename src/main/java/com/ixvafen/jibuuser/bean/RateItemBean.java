/*
 * Serializable single rating with the same fields as RateItem2Bean, except that rate_imgs is one
 * string instead of a list.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class RateItemBean  implements Serializable{

    public int rate_id;
    public String title;
    public String content;
    public String rate_imgs;
    public int user_id;
    public int course_id;
    public int coach_id;
    public int type;
    public String addTime;
    /**
     * environment, professional, course_atm and star are ints, each zero when not set.
     */
    public int environment;
    public int professional;
    public int course_atm;
    public int star;
    public String nickname;
    public String head_img;
}
