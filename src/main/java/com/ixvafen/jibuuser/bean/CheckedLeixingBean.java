/*
 * Pairs a type String with its typename, both given to the constructor.
 */
package com.ixvafen.jibuuser.bean;

public class CheckedLeixingBean {
    public String type;
    public String typename;

    public CheckedLeixingBean(String type, String typename) {
        this.type = type;
        this.typename = typename;
    }
}
