/*
 * Holds one course order's full detail: payment, counts, status and times, plus the nested coach,
 * course and store records. The three nested types are non-static inner classes, so code that
 * builds one needs an enclosing MyOrderDetailBean. course_nums holds the lessons remaining and
 * order_course_nums the lessons bought, so the lessons used are their difference. For example, 10
 * bought with 7 left means 3 used.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class MyOrderDetailBean {

    public CoachEntity coach;
    public CourseEntity course;
    public StoreEntity store;
    public int id;
    public int user_id;
    public String pay_total;
    public String pay_price;
    public int pay_type;
    public int store_id;
    public int coach_id;
    public int course_type;
    public int course_id;
    public int course_nums;//剩余节数
    public int is_pay;
    public long order_course_nums;//购买节数
    public String payTime;
    public String tui_coupon;
    public String addTime;
    public String afterSaleTime;
    public String position;
    /**
     * An int code; the inline note in MyOrderBean lists values 0 through 5 for a field with this
     * same name.
     */
    public int course_status;
    public String appoint_time;
    public int seconds;
    public int is_pay2;

    /**
     * Matches MyOrderCoachBean except that good_at is a single String here.
     */
    public class CoachEntity {
        public int id;
        public String name;
        public String certificate;
        public int work_age;
        public String good_at;
        public String head_img;
        public int user_id;
        public String account;
        public String tel;
        public String grade;
        public int type;
        public int course_num;
        public int praise_rate;
        public int renew_rate;
        public int status;
        public String store_ids;
        public int city_id;
        public String addtime;
    }

    /**
     * Carries price, price_month and total_price as Strings; swiper_imgs is a List here, while the
     * other course beans keep it as one String.
     */
    public class CourseEntity {
        public int course_id;
        public String course_name;
        // 旧价
        public String old_price;
        public String suitable;
        public String course_start_time;
        public String course_end_time;
        public String appoint_start_time;
        public String appoint_end_time;
        public String affect;
        public String difficulty;
        public String suggest;
        public String class_room;
        public String describe;
        public int type;
        // 热量
        public int calorie;

        public String price;

        public String price_month;
        public String total_price;
        public String store_id;

        public int coach_id;
        public int course_type;
        public int starte_num;
        public int status;
        public String addtime;
        public String video;
        public List<String> swiper_imgs;
    }


    /**
     * latitude and Longitude are Strings, so they need parsing before any distance math;
     * swiper_imgs is a single String.
     */
    public class StoreEntity {
        public int store_id;
        public String store_name;
        public String area;
        public String address;
        public String shopowner;
        public String shopowner_tel;
        public String shopowner_weixin;
        public String shopowner_weixin_openid;
        public String shopowner_weixin_qcode;
        public String img_head;
        public String business_time;
        public String size;
        public int rooms;
        public int business;
        public String latitude;
        public String Longitude;
        public String swiper_imgs;
    }
}
