/*
 * Holds a detailed course order: the same flat order fields as OrderCourseDataBean, plus nested
 * course, coach and store objects described by three inner classes. Compared with that summary
 * form it drops rate, is_coupon and user_sign and adds store.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class OrderCourseDataDetailBean {

    public int id;
    public int course_id;
    public int coach_id;
    public int course_type;
    public String position;
    public long order_course_nums;
    public int course_nums;
    public String addTime;
    public String pay_total;
    public String pay_price;
    public int pay_type;
    public int is_pay;
    public String payTime;
    public String course_status;
    public int store_id;
    public int user_id;
    public String appoint_time;
    public String afterSaleTime;

    public CourseEntity course;
    public CoachEntity coach;
    public StoreEntity store;

    /**
     * Non-static inner class, so each instance is tied to an enclosing OrderCourseDataDetailBean;
     * code that builds one directly must write outer.new CourseEntity().
     */
    public class CourseEntity {

        public int course_id;
        public int coach_id;
        public String course_name;
        public int type;
        public String difficulty;
        public int calorie;
        public String course_start_time;
        public String course_end_time;
        public String appoint_start_time;
        public String appoint_end_time;
        public String describe;
        public String price;
        public String price_month;
        public String addtime;
        public int status;
        public String class_room;
        public int starte_num;
        /**
         * store_id is text here while the outer order's store_id is an int, so comparing the two
         * needs a conversion first.
         */
        public String store_id;
        public String old_price;
        public String video;
        public int course_type;
        public String suitable;
        public String affect;
        public String suggest;

        /**
         * swiper_imgs is a list of strings here, whereas StoreEntity below keeps its swiper_imgs
         * as a single string.
         */
        public List<String> swiper_imgs;
    }

    /**
     * Also non-static, so it needs an enclosing order instance; id and user_id are separate fields
     * and both default to zero when unset.
     */
    public class CoachEntity {

        public int id;
        public int user_id;
        public String name;
        public String account;
        public String head_img;
        public String tel;
        public String grade;
        public String introduction;
        /**
         * store_ids is one string rather than a list, so any split into single store ids falls to
         * the code that reads it.
         */
        public String store_ids;
        public String certificate;
        public String good_at;
        public int type;
        public int status;
        public int work_age;
        public int city_id;
        public int course_num;
        public int praise_rate;
        public int renew_rate;
        public String addtime;
    }

    /**
     * Non-static like the other nested types; latitude and Longitude are strings and must be
     * parsed before any numeric use.
     */
    public class StoreEntity {

        public int store_id;
        public String shopowner;
        public String business_time;
        public String shopowner_tel;
        public String store_name;
        public String address;
        public String area;
        public String size;
        public int business;
        public int rooms;
        public String shopowner_weixin;
        public String shopowner_weixin_openid;
        public String shopowner_weixin_qcode;
        public String latitude;
        public String Longitude;
        public String img_head;
        public String swiper_imgs;
    }
}
