/*
 * Requests one sport-subject record for the logged-in user and hands the parsed JiYundongBean to
 * the attached view through model. The request map always carries the token and user_id read from
 * the stored login info.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.JiYundongBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class JiyundongPresenter extends BasePresenter<EntityView<JiYundongBean>> {

    public void getData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // An id that StringUtil reports empty is left out of the map entirely, so the request then
        // goes without an id key rather than with a blank one.
        if (!StringUtil.isEmpty(id)) {
            map.put("id", id);
        }
        HttpUtils.sportSubjects(new SubscriberRes<JiYundongBean>() {
            @Override
            public void onSuccess(JiYundongBean jiYundongBean) {
                view.model(jiYundongBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }, map);
    }
}
