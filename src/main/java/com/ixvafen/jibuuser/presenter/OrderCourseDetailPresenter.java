/*
 * Fetches the detail of one course order by id via courseOrderDetail and passes the
 * OrderCourseDataDetailBean to the attached view in one model call.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.OrderCourseDataDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class OrderCourseDetailPresenter extends BasePresenter<EntityView<OrderCourseDataDetailBean>> {
    public void getData(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // The order id is sent exactly as passed, alongside the token and user_id read from the
        // stored login info.
        map.put("order_id", orderId);

        HttpUtils.courseOrderDetail(new SubscriberRes<OrderCourseDataDetailBean>() {
            @Override
            public void onSuccess(OrderCourseDataDetailBean bean) {
                view.model(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }, map);

    }
}
