/*
 * Wraps one course_type String that is set by the constructor and exposed both as a public field
 * and through a getter and setter.
 */
package com.ixvafen.jibuuser.bean;

public class CourseTypeBean {
    public String course_type;

    public CourseTypeBean(String course_type) {
        this.course_type = course_type;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }
}
