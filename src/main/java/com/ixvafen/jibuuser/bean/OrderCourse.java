/*
 * Holds one appoint_time with its course_status, both Strings, as listed in DaiYuyueBean.
 */
package com.ixvafen.jibuuser.bean;

public class OrderCourse {

    public String appoint_time;
    public String course_status;


}
