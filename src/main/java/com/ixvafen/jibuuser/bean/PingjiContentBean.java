/*
 * Pairs a title with a mutable boolean isCheckecd flag.
 */
package com.ixvafen.jibuuser.bean;

public class PingjiContentBean {

    public String title;
    public boolean isCheckecd;

}
