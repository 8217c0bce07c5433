/*
 * Plain record for one training item with title, content, video, title image and integer flags.
 */
package com.ixvafen.jibuuser.bean;

public class PeixunBean {

    public int id;
    public String title;
    public String content;
    public String addtime;
    public String video;
    public String title_img;
    public int manager_id;
    public int is_tui;
    public int type;
}
