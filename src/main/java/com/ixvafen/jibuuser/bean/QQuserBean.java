/*
 * Holds a user profile response: an int return code and message, then nickname, gender, location,
 * level and VIP fields, and several avatar URL fields in different forms.
 */
package com.ixvafen.jibuuser.bean;

public class QQuserBean {

    public int ret;
    public String msg;
    public int is_lost;
    public String nickame;
    public String gender;
    /**
     * Gender appears twice, as text in gender and as an int in gender_type.
     */
    public int gender_type;
    public String province;
    public String city;
    public String year;
    public String level;
    public String is_yellow_vip;
    public String is_yellow_year_vip;
    public String costellation;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String figureurl_qq;
    public String figureurl_type;
    public String vip;
    public String yellow_vip_level;
}
