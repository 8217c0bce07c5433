package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID, so changing fields changes the default serialization id.
 */
public class CourseBean implements Serializable {
    public int course_id;
    //课程名称
    public String course_name;
    //原价
    public String old_price;
    //现价 详情页
    public String price;
    //课单节均价
    public String price_month;
    //适合
    public String suitable;
    //一次性课单数
    public int starte_num;
    //项目内容
    public String affect;
    //推荐教练
    public int coach_id;
    public String suggest;
    //详细页中间标题
    public String describe;
    //热量值 详情页
    public int calorie;
    //适合技能
    public String difficulty;
    //运动视频
    public String video;
    public int type;
    public int status;
    public String addtime;
    //服务门店
    public List<String> store_id;
    //人气
    public String order_nums;
    //星级数量
    public String rate_nums;
    //详情页服务店铺 显示该数
    public String service_stores;
    //详情页上图片滚动
    public List<String> swiper_imgs;
    //流程
    public String liucheng;

    //上课时间
    public String appoint_start_time;
    //结束时间
    public String appoint_end_time;
    //课程开始时间
    public String course_start_time;
    //课程结束时间
    public String course_end_time;
    //上课地点
    public String class_room;
    //最近店铺距离
    public double min_distance;
    //最近店铺
    public List<Integer> min_distance_store_id;
    public int course_type;
    public String course_time;

    /**
     * is_experience and order_course_month are Integers and stay null when absent, unlike the int
     * fields.
     */
    public Integer is_experience;
    public Integer order_course_month;
}
