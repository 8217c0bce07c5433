/*
 * Pairs a name with an isChecked flag, both set by the constructor and public.
 */
package com.ixvafen.jibuuser.bean;

public class AreaBean {
    public String name;
    public boolean isChecked;

    public AreaBean(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }
}
