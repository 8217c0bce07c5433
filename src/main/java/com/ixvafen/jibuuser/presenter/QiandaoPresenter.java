/*
 * Requests the user's sign-in page data with only the login token and user id, and passes the
 * returned QiandaoPageBean to the entity view through model. It shows no progress and has no
 * paging; each getData call issues one signIn request.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.QiandaoPageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class QiandaoPresenter extends BasePresenter<EntityView<QiandaoPageBean>> {

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.signIn(new SubscriberRes<QiandaoPageBean>() {

            @Override
            public void onSuccess(QiandaoPageBean object) {
                view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
