/*
 * Fetches one order's detail by order_id through HttpUtils.orderDetail, sending the logged-in
 * token and user_id, and passes the resulting JifenOrderDetailBean to the attached EntityView.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.JifenOrderDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class JifenOrderDetailPresenter extends BasePresenter<EntityView<JifenOrderDetailBean>> {
    public void getData(String order_id){
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // order_id is sent as given with no check, and a null id is still placed in the map.
        map.put("order_id",order_id);
        HttpUtils.orderDetail(new SubscriberRes<JifenOrderDetailBean>() {
            @Override
            public void onSuccess(JifenOrderDetailBean jifenOrderBean) {
                view.model(jifenOrderBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
