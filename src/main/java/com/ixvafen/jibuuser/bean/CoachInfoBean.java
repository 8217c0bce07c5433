/*
 * Holds a coach's id, nickname, name and head image, all as Strings.
 */
package com.ixvafen.jibuuser.bean;

public class CoachInfoBean {
    public String id;
    public String nickname;
    public String head_img;
    public String name;
}
