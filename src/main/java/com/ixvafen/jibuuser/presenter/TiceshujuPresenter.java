/*
 * Fetches one TiceshujuBean by sending only the login token and user id to HttpUtils.bodyFiles,
 * then hands the result to the view's model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class TiceshujuPresenter extends BasePresenter<EntityView<TiceshujuBean>> {

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // Unlike the list presenters, this request neither shows nor hides a progress indicator.
        HttpUtils.bodyFiles(new SubscriberRes<TiceshujuBean>() {
            @Override
            public void onSuccess(TiceshujuBean entity) {
                view.model(entity);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
