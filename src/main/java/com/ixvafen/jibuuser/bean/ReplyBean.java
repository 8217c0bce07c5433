/*
 * A name paired with reply content, both plain strings.
 */
package com.ixvafen.jibuuser.bean;

public class ReplyBean {
    public String name;
    public String content;
}
