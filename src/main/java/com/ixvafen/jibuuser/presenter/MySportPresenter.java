/*
 * Requests the logged-in user's sport data for a date range and report type, and hands the
 * SportDataBean to the view through model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.SportDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class MySportPresenter extends BasePresenter<EntityView<SportDataBean>> {
    public void getData(String start_date,String stop_date,String report_type){
        Map<String,Object> map=new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id",BaseApp.getmUtil().getLogininfo().user_id);
        // The three arguments are copied under their own names with no checks, so null or oddly
        // formatted dates go to mySportData unchanged.
        map.put("start_date",start_date);
        map.put("stop_date",stop_date);
        map.put("report_type",report_type);
        HttpUtils.mySportData(new SubscriberRes<SportDataBean>() {
            @Override
            public void onSuccess(SportDataBean sportData) {
                view.model(sportData);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }
}
