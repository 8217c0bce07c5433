/*
 * Serializable coach home data shaped like SijiaoHomeDataBean, but using TuankeCoachBean and
 * TuankeCourseBean for the coach and course types.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class TuankeJiaolianHomeDataBean implements Serializable {

    public TuankeCoachBean coach;
    public RateBean rate;
    /**
     * These counts are Integer, so they stay null when absent.
     */
    public Integer total_rate;
    public Integer total_course;
    public Integer total_stu_case;
    public List<TuankeCourseBean> course;
    public List<CaseBean> stu_case;
    public CoachAlbumBean coach_album;
    public List<HotCoursesBean> hot_courses;
}
