package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

//案例
public class CaseBean implements Serializable {
    public int id;
    public int type;//案例类型
    public int coach_id;
    public int user_id;
    public String title;
    public String weight;//体重
    public String bodyfat;//体脂%
    public String content;//训练内容
    /**
     * img_pre and img_after hold one String each; CaseDetailBean lists more image pairs.
     */
    public String img_pre;//训练前
    public String img_after;//训练后

    /**
     * Note the capital T in addTime, unlike addtime in most other beans.
     */
    public String addTime;
    //训练前和训练后（1、训练前均重 2、训练前均脂肪率 3、前训练介绍 4、训练后均重 5、训练后均脂肪率 6、训练后介绍）
    public String pre_weight;
    public String pre_bodyfat;
    public String pre_train_desc;
    public String after_train_desc;

    public String now_weight;
    public String now_bodyfat;

}
