/*
 * Loads the logged-in user's time-card entries for one date and delivers the resulting KaoqinBean
 * list to the view in a single model call.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KaoqinPresenter extends BasePresenter<EntityView<ArrayList<KaoqinBean>>> {
    public void getData(String date) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // The date is passed through unchanged under card_date with no format or null check, so
        // whatever string the caller gives reaches the timeCard request as is.
        map.put("card_date", date);
        HttpUtils.timeCard(new SubscriberRes<ArrayList<KaoqinBean>>() {
            @Override
            public void onSuccess(ArrayList<KaoqinBean> kaoqinBeans) {
                view.model(kaoqinBeans);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

        }, map);
    }
}
