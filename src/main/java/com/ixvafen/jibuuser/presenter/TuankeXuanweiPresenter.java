/*
 * Calls HttpUtils.selectPosition with course_id, store_id and the login data, then gives the
 * returned XuanweiBean to the view's model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.XuanweiBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class TuankeXuanweiPresenter extends BasePresenter<EntityView<XuanweiBean>>{
    public void getData(String course_id, String store_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("course_id",course_id);
        map.put("store_id", store_id);
        // No progress indicator is shown, so the view gets no loading state for this call.
        HttpUtils.selectPosition(new SubscriberRes<XuanweiBean>() {
            @Override
            public void onSuccess(XuanweiBean xuanweiBean) {
                view.model(xuanweiBean);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
