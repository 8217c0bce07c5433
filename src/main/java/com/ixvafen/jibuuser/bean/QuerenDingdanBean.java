/*
 * Groups order confirmation data: store, course, a full and minus pair, coach and coupon. Each is
 * a non-static inner class, so every nested instance belongs to an enclosing QuerenDingdanBean and
 * must be created through one.
 */
package com.ixvafen.jibuuser.bean;

public class QuerenDingdanBean {

    public StoreEntity store;
    public CourseEntity course;
    public Man_jianEntity man_jian;
    public CoachEntity coach;
    public CouponEntity coupon;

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

    /**
     * Repeats most course fields from the detail order's course but adds nums, type_name and a
     * numeric total_price.
     */
    public class CourseEntity {

        public int course_id;
        public int coach_id;
        public String course_name;
        public int type;
        public int nums;
        public String difficulty;
        public int calorie;
        public String course_start_time;
        public String appoint_start_time;
        public String describe;
        public String price;
        public String course_end_time;
        public String appoint_end_time;
        public String price_month;
        public String addtime;
        public int status;
        public String class_room;
        public int starte_num;
        /**
         * swiper_imgs is one string here, not a list as in OrderCourseDataDetailBean.CourseEntity.
         */
        public String swiper_imgs;
        public String store_id;
        public String suggest;
        public String old_price;
        public String video;
        public int course_type;
        public String suitable;
        public String type_name;
        public String affect;
        /**
         * total_price is a double while price, old_price and price_month are text; for example
         * price "99.00" must go through Double.parseDouble before it can be compared with
         * total_price 99.0.
         */
        public double total_price;
    }

    /**
     * full and minus are text and is_manjian is an int, which reads zero if the field is never
     * set.
     */
    public class Man_jianEntity {

        public String full;
        public String minus;
        public int is_manjian;
    }

    /**
     * Only id and name are kept for the coach here, far fewer than the coach type in the detail
     * order.
     */
    public class CoachEntity {

        public int id;
        public String name;
    }

    /**
     * discount and valid_time are text; type and status are ints that default to zero when never
     * set.
     */
    public class CouponEntity {
        public String name;
        public int status;
        public int coupon_id;
        public int user_id;
        public String valid_time;
        public String discount;
        public int type;


    }
}
