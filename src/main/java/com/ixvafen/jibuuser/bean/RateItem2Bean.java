/*
 * Serializable single rating with star and sub-scores plus reviewer nickname and head image.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class RateItem2Bean  implements Serializable{

    /**
     * rate_imgs is a list of strings here, whereas RateItemBean stores rate_imgs as one string;
     * the field set is otherwise the same.
     */
    public List<String> rate_imgs;
    public int rate_id;
    public String title;
    public String content;
    public int user_id;
    public int course_id;
    public int coach_id;
    public int type;
    public String addTime;
    public int environment;
    public int professional;
    public int course_atm;
    public int star;
    public String nickname;
    public String head_img;
}
