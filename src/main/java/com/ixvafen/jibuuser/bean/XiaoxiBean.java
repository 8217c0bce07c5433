/*
 * Holds one record for a user_id, with title, content, an int type and addtime.
 */
package com.ixvafen.jibuuser.bean;

public class XiaoxiBean{

    public int id;
    public int user_id;
    public String title;
    public String content;
    public int type;
    public String addtime;
}
