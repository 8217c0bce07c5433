/*
 * Holds one album: a List of image Strings tagged with an int type code and a coach_id.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class CoachAlbumBean implements Serializable {
    public int id;
    public String updateTime;
    public String addTime;
    public List<String> imgs;
    public int type;//2儿童 1成人  0孕妇
    public int coach_id;


}
