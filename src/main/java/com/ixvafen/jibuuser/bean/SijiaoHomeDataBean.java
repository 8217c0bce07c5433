/*
 * Serializable coach home data: coach and rate objects, three counts, course and case lists, an
 * album and hot courses.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class SijiaoHomeDataBean implements Serializable {

    public CoachBean coach;
    public RateBean rate;
    /**
     * Counts are Integer, not int, so they are null rather than zero when absent, and unboxing a
     * null throws NullPointerException.
     */
    public Integer total_rate;
    public Integer total_course;
    public Integer total_stu_case;
    public List<KechengBean> course;
    public List<CaseBean> stu_case;
    public CoachAlbumBean coach_album;
    public List<HotCoursesBean> hot_courses;
}
