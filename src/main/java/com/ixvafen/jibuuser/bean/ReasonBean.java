/*
 * A reason text with its id and a mutable isChecked flag.
 */
package com.ixvafen.jibuuser.bean;

public class ReasonBean {
    public String reason;
    public int id;
    public boolean isChecked;
}
