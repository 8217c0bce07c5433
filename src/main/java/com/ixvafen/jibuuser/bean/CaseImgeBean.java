/*
 * Wraps a single image String in a one-field class.
 */
package com.ixvafen.jibuuser.bean;

public class CaseImgeBean {
    public String img;
}
