/*
 * Fetches the home screen data in one request and hands the HomeDataBean to the attached
 * EntityView. The request adds two coordinate values, read from the stored location info, to the
 * login credentials.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.HomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<EntityView<HomeDataBean>> {
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // When getLocationInfo() returns null, both coordinate keys fall back to the same fixed
        // value 35.065282, so the request is still sent without a location. getLocationInfo() is
        // called twice per key, so it must keep returning the same non-null object between the
        // check and the read.
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lat:35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lng:35.065282);
        HttpUtils.home(new SubscriberRes<HomeDataBean>() {
            @Override
            public void onSuccess(HomeDataBean homeDataBean) {
                view.model(homeDataBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
