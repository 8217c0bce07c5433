/*
 * Flat record of one body test: measurements, blood pressure, composition values, scores and
 * problem lists, keyed by id and user_id.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class TicetinengdataBean {

    public int id;
    public String body_type;
    public String maximum_oxygen_uptake;
    public String per_bodyfat;
    public String subfat_ratio;
    public String body_fat;
    public String metabolize;
    public String RHR;
    public String BMI;
    public String waist_hip;
    public String systolic_pressure;
    public String protein;
    public String visceral_fat;
    public String diastolic_pressure;
    /**
     * body_age and fitness are ints, while most other measures are strings that must be parsed
     * before comparison or math.
     */
    public int body_age;
    public int fitness;
    public String muscle_power;
    public String waistline;
    public String thighs;
    public String weight;
    public String bust;
    public String shoulder_width;
    public String hipline;
    public int user_id;
    public String addtime;
    public String pliable;
    public String aerobic;
    public String bone_mass;
    public String body_water;
    public String fat_free;
    public String muscle;
    /**
     * is_finish is text, not a boolean or int, so any check on it must compare strings.
     */
    public String is_finish;
    public List<String> posture_problems;
    public List<String> muscle_strength;
    public List<String> flexibility;
    public List<String> aerobic_problems;
}
