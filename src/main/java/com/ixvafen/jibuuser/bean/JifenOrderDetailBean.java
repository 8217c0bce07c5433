/*
 * Groups an order with its good, address and user, each held as its own inner class rather than as
 * a shared bean. All four inner classes are non-static, so constructing one in code needs an
 * enclosing instance. The good nests its specs one level deeper.
 */
package com.ixvafen.jibuuser.bean;

public class JifenOrderDetailBean {

    public OrderEntity order;
    public Jf_goodEntity jf_good;
    public AddressEntity address;
    public UserEntity user;



    /**
     * Has the same order fields as JifenOrderBean, but order_num is a String here, so values need
     * conversion to move between the two.
     */
    public class OrderEntity {
        public int order_id;
        public int good_id;
        public String order_num;
        public String price;
        public int jifen;
        public int status;
        public int pay_type;
        public int user_id;
        public int address_id;
        public String addtime;
        public String leave_word;
        public int specs_id;
        public int num;
    }

    /**
     * swiper_imgs is one String here, unlike the List in GoodDetailBean.
     */
    public class Jf_goodEntity {
        public int id;
        public int category_id;
        public String good_name;
        public String details;
        public int is_tuijian;
        public int is_show;
        public String swiper_imgs;
        public String head_img;
        public String addtime;

        public Jf_good_specsEntity jf_good_specs;


        /**
         * Needs a Jf_goodEntity as its enclosing instance; holds one spec's price, its jifen and
         * an int stock.
         */
        public class Jf_good_specsEntity {
            public int id;
            public int good_id;
            public String specs;
            public String price;
            public int jifen;
            public String addtime;
            public int stock;
        }
    }

    public class UserEntity {
        public String nickname;
        public String tel;
    }

    /**
     * Mirrors AddressBean field for field but is a distinct type, so an AddressBean cannot be
     * assigned to this field.
     */
    public class AddressEntity {
        public int id;
        public int user_id;
        public String name;
        public int sex;
        public String tel;
        public String area;
        public String address;
        public int is_default;
        public int is_delete;
        public String addtime;
    }
}
