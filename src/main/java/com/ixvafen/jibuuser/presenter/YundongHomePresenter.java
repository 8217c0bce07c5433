/*
 * Calls HttpUtils.mySport with plan_day, report_type and the login data, then passes the returned
 * YundongHomeBean to the view's model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.YundongHomeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class YundongHomePresenter extends BasePresenter<EntityView<YundongHomeBean>> {
    public void getData(String plan_day,String report_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("plan_day", plan_day);
        map.put("report_type", report_type);
        // Both strings are passed through as given, and nothing is checked before the request.
        HttpUtils.mySport(new SubscriberRes<YundongHomeBean>() {
            @Override
            public void onSuccess(YundongHomeBean yundong) {
                view.model(yundong);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
