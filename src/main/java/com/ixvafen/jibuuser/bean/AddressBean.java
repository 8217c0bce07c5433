/*
 * Holds one address record as public Serializable fields, with sex, is_default and is_delete
 * stored as int codes.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

//地址
public class AddressBean implements Serializable {
    public int id;
    public int user_id;
    public String name;
    public int sex;//(1-男 2-女）
    public String tel;
    public String area;
    public String address;
    public int is_default;//(0-否 1-是）
    public int is_delete;//0：否|1:是
    public String addtime;
}
