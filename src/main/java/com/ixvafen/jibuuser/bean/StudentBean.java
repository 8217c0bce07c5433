/*
 * A head image with user_id and id as ints.
 */
package com.ixvafen.jibuuser.bean;

public class StudentBean {
    public String head_img;
    public int user_id;
    public int id;
}
