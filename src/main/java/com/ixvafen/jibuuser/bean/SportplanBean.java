/*
 * A sport plan for one subject, with text totals and a list of item entries.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class SportplanBean {

    public String addtime;
    public int sport_subjects_id;
    public int user_id;
    /**
     * id is an Integer, so it is null when absent, unlike the int fields that default to zero.
     */
    public Integer id;
    public String kaluli_total;
    public String time_total;
    public String sport_subjects_name;
    public List<JutiXiangmuBean> sport_plan_info;
}
