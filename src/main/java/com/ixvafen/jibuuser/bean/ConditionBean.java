/*
 * Holds the filter values a list screen sends with each page request. Each field is an independent
 * nullable slot with a plain getter and setter. There is no validation and there are no defaults.
 * Most values, ids included, are held as text; only type and sort_type are numbers.
 */
package com.ixvafen.jibuuser.bean;

/**
 * Filter conditions of a list screen, handed to its presenter through setO(..). A field left null
 * is a filter that is not set.
 */
public class ConditionBean {
    /**
     * Every string filter starts null, meaning "not set"; an empty string is a different value and
     * is kept as given.
     */
    private String area;
    private String certificate;
    private String coach_id;
    private String course_id;
    private String course_status;
    private String course_type;
    private String date;
    private String goodat;
    private String is_pay;
    private String keyword;
    private String only_appoint;
    private String sex;
    private String store_id;
    private String store_name;
    private String times;
    private String work_age;
    /**
     * Boxed Integer, so null can mean unset; unboxing a null into an int would throw
     * NullPointerException.
     */
    private Integer type;
    /**
     * Boxed for the same reason as type; null leaves the sort unset.
     */
    private Integer sort_type;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOnly_appoint() {
        return only_appoint;
    }

    public void setOnly_appoint(String only_appoint) {
        this.only_appoint = only_appoint;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getWork_age() {
        return work_age;
    }

    public void setWork_age(String work_age) {
        this.work_age = work_age;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Passing null clears the type filter.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSort_type() {
        return sort_type;
    }

    /**
     * Passing null clears the sort choice.
     */
    public void setSort_type(Integer sort_type) {
        this.sort_type = sort_type;
    }
}
