/*
 * Holds the data for one booked course row read by YundongCourseAdapter. course_status is a string
 * code and suitable lists the label texts.
 */
package com.ixvafen.jibuuser.adapter;

import java.util.List;

public class YundongCourseBean {
    public String course_id;
    public String course_name;
    public String time;
    public String head_img;
    public String id;
    public String name;
    public String course_status;
    public String  grade;
    public List<String>  suitable;
}
