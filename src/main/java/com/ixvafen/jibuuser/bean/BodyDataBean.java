package com.ixvafen.jibuuser.bean;

/**
 * All values are int, so fractions cannot be held and unset ones read as 0.
 */
public class BodyDataBean {
    //收缩压（高）单位mmhg
    public int systolic_pressure;
    //舒张压
    public int diastolic_pressure;
    //静息心率
    public int RHR;
    //最大摄氧量 maximum_oxygen_uptake
    public int maximum_oxygen_uptake;
    //胸围 bust
    public int bust;
    //腰围 waistline
    public int waistline;
    //髋围 hipline
    public int hipline;
    // 大腿  THIGHS
    public int thighs;
    //肩宽 shoulder_width
    public int shoulder_width;

}
