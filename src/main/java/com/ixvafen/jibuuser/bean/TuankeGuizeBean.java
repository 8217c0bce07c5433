/*
 * A titled content block with type, time and about_id.
 */
package com.ixvafen.jibuuser.bean;

public class TuankeGuizeBean {

    public String title;
    public String content;
    public int type;
    public String addtime;
    public int about_id;
}
