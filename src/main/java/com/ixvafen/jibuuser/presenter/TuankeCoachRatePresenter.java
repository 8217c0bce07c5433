/*
 * Pages through the ratings for one coach. It uses the same leagueCoach request and parameters as
 * TuankeCoachKechengPresenter but reads a different part of the reply: rate.rate_list, counted by
 * total_rate. The full response also goes to model after each page.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class TuankeCoachRatePresenter extends MyListPresenter<EntityArrayView<RateItemBean, TuankeJiaolianHomeDataBean>> {
    @Override
    public void getList(View v, int page, int size, Object param) {
        // param must be a non-null ConditionBean, otherwise the cast or the getter call below
        // throws.
        ConditionBean condition = (ConditionBean) param;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("coach_id", condition.getCoach_id());
        map.put("course_type", condition.getCourse_type());
        map.put("page", page);
        map.put("size", size);

        view.showProgress();
        HttpUtils.leagueCoach(new SubscriberRes<TuankeJiaolianHomeDataBean>() {
            @Override
            public void onSuccess(TuankeJiaolianHomeDataBean bean) {
                // The response's rate must be non-null here, because rate_list is read through it.
                view.addNews(bean.rate.rate_list, bean.total_rate);
                view.hideProgress();
                view.model(bean);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
