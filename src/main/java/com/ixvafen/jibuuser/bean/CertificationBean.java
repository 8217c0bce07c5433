/*
 * Holds an id, name and time, plus an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

//认证
public class CertificationBean {
    public int id;
    public String name;
    public boolean isChecked;
    public String addtime;
}
