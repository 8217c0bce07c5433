/*
 * Loads the detail of one paid order by id through payedOrderDetail and delivers the
 * MyOrderDetailBean to the view through model, without showing a progress indicator.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.MyOrderDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailPresenter extends BasePresenter<EntityView<MyOrderDetailBean>> {
    public void getData(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // orderId goes into the map as given, with no empty check, whereas the optional id in
        // JiyundongPresenter is dropped when empty.
        map.put("order_id", orderId);
        HttpUtils.payedOrderDetail(new SubscriberRes<MyOrderDetailBean>() {
            @Override
            public void onSuccess(MyOrderDetailBean myOrderDetailBean) {
                view.model(myOrderDetailBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }, map);

    }
}
