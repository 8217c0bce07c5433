/*
 * Holds one type entry's id, name, image, description and int codes, with isChecked starting
 * false.
 */
package com.ixvafen.jibuuser.bean;

//筛选的时候选择课程
public class LeixingBean {

    public int id;
    public String name;
    public String img;
    public String describe;
    public boolean isChecked;
    public String addtime;
    public int is_delete;
    public int is_tuijian;

}
