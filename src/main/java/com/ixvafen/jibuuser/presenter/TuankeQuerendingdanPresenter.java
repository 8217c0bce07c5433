/*
 * Sends a course, store and coach id together with num and the login data to
 * HttpUtils.preConfirmOrder, then passes the returned TuankeQuerenDingdanBean straight to the
 * view's model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.TuankeQuerenDingdanBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class TuankeQuerendingdanPresenter extends BasePresenter<EntityView<TuankeQuerenDingdanBean>> {
    public void getData(String course_id, String store_id,String coach_id,int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("course_id", course_id);
        map.put("store_id", store_id);
        map.put("coach_id", coach_id);
        // num is sent as an int, while the ids are put as the strings passed in, so a null id ends
        // up as a null map value.
        map.put("num",num);
        HttpUtils.preConfirmOrder(new SubscriberRes<TuankeQuerenDingdanBean>() {
            @Override
            public void onSuccess(TuankeQuerenDingdanBean tuankeQuerenDingdanBean) {
                view.model(tuankeQuerenDingdanBean);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
