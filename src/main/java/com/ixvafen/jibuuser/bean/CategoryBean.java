/*
 * Holds one category's id, name and head image, plus an isChecked flag that starts false.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

//选择类别
public class CategoryBean implements Serializable {
    public boolean isChecked;
    public int id;
    public String category_name;
    public String head_img;
}
