/*
 * Loads one store's detail for a given day and passes it to an entity view. getData sends the
 * store id, the day, a location pair, the login token and user id through HttpUtils.storeDetail.
 * It then hands the returned MendianDetailBean to model, without showing progress.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.MendianDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class StoreDetailPresenter extends BasePresenter<EntityView<MendianDetailBean>> {

    /**
     * storeId is sent as store_id and today as today.
     */
    public void getData(String storeId, String today) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("store_id", storeId);
        // Location comes from BaseApp's stored info, read again for each key; if it is null at the
        // check, both keys fall back to one fixed coordinate.
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("today", today);
        HttpUtils.storeDetail(new SubscriberRes<MendianDetailBean>() {

            @Override
            public void onSuccess(MendianDetailBean object) {
                view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
