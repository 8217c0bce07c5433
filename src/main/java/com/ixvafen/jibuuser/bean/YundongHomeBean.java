/*
 * Groups several sections, namely totals, weight, report, plan and a SportBean list, each as its
 * own nested type or list.
 */
package com.ixvafen.jibuuser.bean;

import com.ixvafen.jibuuser.adapter.YundongCourseBean;

import java.util.List;

public class YundongHomeBean {

    public Total_sportEntity total_sport;
    public WeightEntity weight;
    public ReportEntity report;
    public Sport_planEntity sport_plan;
    public List<SportBean> sport_events;

    /**
     * The nested classes are non-static inner classes, so creating one with new needs an enclosing
     * instance; KaluliEntity also needs a ReportEntity.
     */
    public class Total_sportEntity {

        public int total_time;
        public int today_time;
        public String change_time;
    }

    public class WeightEntity {

        public String last_record;
        public String weight;
    }

    public class ReportEntity {

        public int card_time;
        public int card_days;
        public List<KaluliEntity> kaluli;

        public class KaluliEntity {

            public int kaluli_total;
            public String addtime;
        }
    }

    public class Sport_planEntity {

        public List<SportplanBean> plan;
        public List<YundongCourseBean> course;


    }
}
