/*
 * A subject with id, name, kaluli_m as text and a mutable isChecked flag.
 */
package com.ixvafen.jibuuser.bean;

public class SubjectBean {

    public int id;
    public String name;
    public String kaluli_m;
    public boolean isChecked;
}
