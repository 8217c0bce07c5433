/*
 * Holds one image's id, belong_id, pic String and an int create_time.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class ImgsBean implements Serializable {

    public int id;
    public int belong_id;
    public String pic;
    public int create_time;
}
