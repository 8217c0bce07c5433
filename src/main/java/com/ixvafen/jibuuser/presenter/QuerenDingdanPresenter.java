/*
 * Sends the preBuyPCourse request for a course and shows the server's answer. getData puts the
 * course id, store id, type and course count into the request next to the login token and user id.
 * It then hands the returned QuerenDingdanBean to the entity view through model, without any
 * progress display.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.QuerenDingdanBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class QuerenDingdanPresenter extends BasePresenter<EntityView<QuerenDingdanBean>> {

    public void getData(String courseId, String storeId, String type, Integer courseNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("course_id", courseId);
        map.put("store_id", storeId);
        map.put("type", type);
        // courseNum is an Integer, so a null count is sent as a null map value rather than zero.
        map.put("course_num", courseNum);
        HttpUtils.preBuyPCourse(new SubscriberRes<QuerenDingdanBean>() {

            @Override
            public void onSuccess(QuerenDingdanBean object) {
                view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
