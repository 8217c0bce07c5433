/*
 * Holds one course's full record as public Serializable fields. Prices, times and the full and
 * minus pair are Strings, so any comparison or arithmetic on them needs parsing first. swiper_imgs
 * and store_id are single Strings rather than lists.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class KechengBean implements Serializable {

    public int course_id;
    public int coach_id;
    public int type;
    public int status;
    public int course_type;
    public int calorie;//消耗热量
    public Integer is_experience;//是否是学员体验：7天免费体验1:是 2：否
    public int starte_num;//一次性课单数
    //课程名称
    public String course_name;

    public String old_price;
    public String price;
    public String addtime;
    //适合
    public String suitable;

    public String appoint_start_time;
    public String appoint_end_time;
    // 课程开始时间
    public String course_start_time;
    // 课程结束时间
    public String course_end_time;
    //上课地点
    public String class_room;
    //项目内容:从那些项目体现
    public String affect;
    //  适合技能:对人要掌握的技能提出要求
    public String difficulty;
    //  其他事项:对安全要注意的项目提出要求
    public String suggest;
    //主题:描述一下本课程是程么
    public String describe;
    //课程视图
    public String video;
    //单节均价:
    public String price_month;
    //满减：满 full 减 minus
    public String full;
    public String minus;

    /**
     * A single String, unlike the List of Strings in MyOrderDetailBean.CourseEntity.
     */
    public String swiper_imgs;
    //店铺id
    public String store_id;

}
