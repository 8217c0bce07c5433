/*
 * Holds a title and a content String, with no other fields or behaviour.
 */
package com.ixvafen.jibuuser.bean;

public class XieyiBean {

    public String title;
    public String content;
}
