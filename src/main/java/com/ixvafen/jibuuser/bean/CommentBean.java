/*
 * Holds one comment with its author, text, image list and a List of ReplyBean replies.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class CommentBean {
    public String head_img;
    public String nickname;
    public String title;
    public String content;
    public String addTime;
    public String rate_id;
    public List<String> rate_imgs;
    public List<ReplyBean> reply;

}
