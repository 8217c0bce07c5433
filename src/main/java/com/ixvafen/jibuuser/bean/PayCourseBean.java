/*
 * Mutable holder for a course payment with ids, counts, prices and a pay flag.
 */
package com.ixvafen.jibuuser.bean;

public class PayCourseBean {
    public String addTime;
    public String appoint_time;
    public int coach_id;
    public String course_id;
    public String course_nums;
    public int course_type;
    public int is_pay;
    public long order_course_nums;
    public String pay_price;
    /**
     * pay_total is a double while pay_price is text, so one must be converted before the two are
     * compared.
     */
    public double pay_total;
    public String pay_type;
    public String store_id;
    public String user_id;

}
