/*
 * Holds one user account record as public fields with no behaviour; it is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public int user_id;
    public String account;
    public String openid_qq;
    public String openid_wx;
    public String nickname;
    public String head_img;
    /**
     * is_vip and wallet are Strings, not numbers, so comparisons need String equality.
     */
    public String is_vip;
    public int pid_fx;
    public int pid_mdm;
    public String weixin;
    public String zhifubao;
    public String wallet;
    public int qiandao;
    public int jifen;
    public int status;
    public String addtime;
    public String login_ip;
    public String password;
    public String tel;
    public String valid_time;
    public int open_message;
}
