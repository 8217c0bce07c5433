/*
 * Holds a tel String and its addtime String, with no behaviour.
 */
package com.ixvafen.jibuuser.bean;

public class YaoqingUserBean {

    public String tel;
    public String addtime;

}
