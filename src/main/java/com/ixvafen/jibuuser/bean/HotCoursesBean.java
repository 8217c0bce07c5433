/*
 * Holds one course entry with its name, image, description, time and an int is_tuijian.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class HotCoursesBean implements Serializable {
    public int id;
    public String name;
    public String img;
    public String describe;
    public String addtime;
    public int is_tuijian;
}
