/*
 * Loads the details of one event by id and passes them to an entity view. getData sends event_id
 * with the login token and user id through HttpUtils.sportEvents and delivers the returned
 * SaishiDetailBean through model, without any progress display.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.SaishiDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class SaishiDetailPresenter extends BasePresenter<EntityView<SaishiDetailBean>> {

    public void getData(String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // eventId is not checked, so a null is sent as a null map value.
        map.put("event_id", eventId);
        HttpUtils.sportEvents(new SubscriberRes<SaishiDetailBean>() {

            @Override
            public void onSuccess(SaishiDetailBean object) {
                view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
