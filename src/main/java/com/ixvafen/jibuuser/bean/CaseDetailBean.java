/*
 * Groups one case record with its list of image pairs, and the case nests its coach record. The
 * data therefore has three levels: this bean, then the case and its images, then the coach.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class CaseDetailBean {

    /**
     * Each element holds one pre and after image pair and the stu_case_id of its case; the field
     * stays null until it is assigned.
     */
    public List<Stu_case_imgsEntity> stu_case_imgs;

    public Stu_caseEntity stu_case;

    /**
     * A non-static inner class, so creating one in code needs an enclosing CaseDetailBean
     * instance.
     */
    public class Stu_case_imgsEntity {
        public String addtime;
        public int id;
        public String img_after;
        public String img_pre;
        public int stu_case_id;
    }

    /**
     * Carries the same fields as CaseBean, plus the nested coach.
     */
    public class Stu_caseEntity {
        public String addTime;
        public String after_train_desc;
        public String bodyfat;
        public CoachEntity coach;
        public int coach_id;
        public String content;
        public int id;
        public String img_after;
        public String img_pre;
        public String now_bodyfat;
        public String now_weight;
        public String pre_bodyfat;
        public String pre_train_desc;
        public String pre_weight;
        public String title;
        public int type;
        public int user_id;
        public String weight;

        /**
         * Nested two levels deep, so an instance needs a Stu_caseEntity, which in turn needs a
         * CaseDetailBean; is_tuijian is a String here, while CoachBean keeps it as an int.
         */
        public class CoachEntity {
            public String account;
            public String addtime;
            public String certificate;
            public int city_id;
            public int course_num;
            public String good_at;
            public String grade;
            public String head_img;
            public int id;
            public String introduction;
            public int is_delete;
            public String is_tuijian;
            public String name;
            public int praise_rate;
            public int renew_rate;
            public int sex;
            public int status;
            public String store_ids;
            public String tel;
            public int type;
            public int user_id;
            public int work_age;
        }
    }
}
