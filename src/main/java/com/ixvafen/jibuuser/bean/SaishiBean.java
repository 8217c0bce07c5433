/*
 * Event summary whose fields are all strings; is_on is text here but an int in SaishiDetailBean.
 */
package com.ixvafen.jibuuser.bean;

public class SaishiBean {
    public String is_on;
    public String content;
    public String name;
    public String date;
}
