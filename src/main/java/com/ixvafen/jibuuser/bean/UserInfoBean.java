/*
 * Holds a subset of user profile fields as public Strings plus the int flag open_message; it has
 * no behaviour and is not Serializable.
 */
package com.ixvafen.jibuuser.bean;

public class UserInfoBean{

    public String trueName;
    public String weixin;
    public String zhifubao;
    public String valid_time;
    public String nickname;
    public String head_img;
    public String openid_wx;
    public String is_vip;
    public String wallet;
    public int open_message;

}
