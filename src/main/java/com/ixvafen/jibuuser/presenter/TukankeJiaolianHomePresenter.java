/*
 * Loads a coach's data in one fixed request. getData sends coach_id and course_type with the login
 * data to HttpUtils.leagueCoach, the same call that the two coach list presenters page through,
 * and passes the whole TuankeJiaolianHomeDataBean to model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class TukankeJiaolianHomePresenter extends BasePresenter<EntityView<TuankeJiaolianHomeDataBean>> {
    public void getData(String coach_id, String course_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // type, page and size are fixed at 1, 1 and 20, so only page 1 with size 20 is ever
        // requested here.
        map.put("type", 1);
        map.put("page", 1);
        map.put("size", 20);
        map.put("coach_id", coach_id);
        map.put("course_type", course_type);
        HttpUtils.leagueCoach(new SubscriberRes<TuankeJiaolianHomeDataBean>() {
            @Override
            public void onSuccess(TuankeJiaolianHomeDataBean tuanke) {
                view.model(tuanke);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
