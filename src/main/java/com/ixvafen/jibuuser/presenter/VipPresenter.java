/*
 * Fetches a VipDataBean by sending only the login token and user id to HttpUtils.vipList, then
 * hands it to the view's model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.VipDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class VipPresenter extends BasePresenter<EntityView<VipDataBean>> {

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // There is no paging or progress handling, and the reply goes to model unchanged.
        HttpUtils.vipList(new SubscriberRes<VipDataBean>() {
            @Override
            public void onSuccess(VipDataBean clubhouse) {
                view.model(clubhouse);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
