/*
 * Id, name, head image and sign, all kept as strings.
 */
package com.ixvafen.jibuuser.bean;

public class SignBean {
    public String id;
    public String name;
    public String head_img;
    public String sign;
}
