/*
 * Body test summary: target and current weight, body data, weight trends, two composition groups
 * as inner classes, and lists of problem texts for flexibility, aerobic, strength and posture.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class TiceshujuBean {

    public String target_weight;
    public BodyDataBean body_data;
    public List<WeightweekRecordBean> weight_trends;
    public Body_compositionEntity body_composition;
    public Fate_compositionEntity fate_composition;
    public int body_age;
    public String now_weight;
    public int fitness;
    public String body_type;
    public String pliable;
    public List<String> flexibility;
    public String aerobic;
    public List<String> aerobic_problems;
    public String muscle_power;
    public List<String> muscle_strength;
    public List<String> posture_problems;

    /**
     * Non-static inner class, so each instance needs an enclosing TiceshujuBean; all its measures
     * are strings that must be parsed before arithmetic.
     */
    public class Body_compositionEntity {

        public String weight;
        public String muscle;
        public String bone_mass;
        public String body_water;
        public String fat_free;
        public String body_fat;
        public String protein;
    }

    /**
     * Also non-static; BMI keeps its upper-case name, so code reading it must use that exact
     * spelling.
     */
    public class Fate_compositionEntity {

        public String BMI;
        public String per_bodyfat;
        public String metabolize;
        public String subfat_ratio;
        public String waist_hip;
        public String visceral_fat;
    }
}
