/*
 * Pages through the ratings of a coach with the shared privateCoach request, type 3, and also
 * passes the full response to the view. getList shows progress and sends the login token, user id,
 * coach id and paging values. On success it hides progress, hands rate.rate_list with total_rate
 * to addNews, then the whole SijiaoHomeDataBean to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class PrivateCoachRatePresenter extends MyListPresenter<EntityArrayView<RateItemBean,SijiaoHomeDataBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        String coachId = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("type",3);
        map.put("coach_id",coachId);
        map.put("page",page);
        map.put("size",size);
        this.view.showProgress();
        HttpUtils.privateCoach(new SubscriberRes<SijiaoHomeDataBean>() {

            @Override
            public void onSuccess(SijiaoHomeDataBean object) {
                PrivateCoachRatePresenter.this.view.hideProgress();
                // The list comes from the nested rate object, so a response with a null rate
                // throws NullPointerException here before model is called.
                PrivateCoachRatePresenter.this.view.addNews(object.rate.rate_list,object.total_rate);
                PrivateCoachRatePresenter.this.view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                PrivateCoachRatePresenter.this.view.hideProgress();
            }
        }, map);
    }
}
