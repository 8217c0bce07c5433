/*
 * Holds one good's summary: its id, name, image, a String price and an int jifen.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class GoodBean implements Serializable {
    public int id;    //商品id
    public String head_img;
    public String good_name;
    public String price;
    public int jifen;
}
