/*
 * Builds a request from the logged-in user's token and id plus the chosen course, coach and date,
 * and sends it through HttpUtils.preAppointPCourse. A 200 response passes its slot list to the
 * attached view.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.YuyueTimeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bookable time slots of a private course's coach on one date.
 */
public class YuyueTimePresenter extends BasePresenter<EntityView<ArrayList<YuyueTimeBean>>> {

    public void getData(String course_id, String coach_id, String date) {
        Map<String, Object> map = new HashMap<>();
        // getLogininfo must return the current login here, since its token and user_id are read
        // directly.
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("course_id", course_id);
        map.put("coach_id", coach_id);
        map.put("date", date);
        HttpUtils.preAppointPCourse(new SubscriberRes<ArrayList<YuyueTimeBean>>() {
            @Override
            public void onSuccess(ArrayList<YuyueTimeBean> yuyueTimeBeans) {
                // Reached only on code 200; other codes and failed requests are toasted by
                // SubscriberRes, so the view receives nothing.
                view.model(yuyueTimeBeans);
            }
        }, map);
    }
}
