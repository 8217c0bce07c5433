/*
 * Loads pages of courses for a store. getList copies the ConditionBean filters (store, course
 * type, only_appoint, date, type, times and an optional keyword) into the request and calls
 * HttpUtils.League. It appends each page's course list and total to the view and passes the full
 * response to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class TuankeCoursePresenter extends MyListPresenter<EntityArrayView<TuankeCourseBean, TuankeHomeDataBean>> {
    @Override
    public void getList(View v, int page, int size, Object param) {
        // The cast throws ClassCastException unless param is a ConditionBean.
        ConditionBean condition = (ConditionBean) param;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        // These filter values are put even when null, since HashMap accepts null values; only
        // keyword is checked first.
        map.put("store_id", condition.getStore_id());
        map.put("course_type", condition.getCourse_type());
        map.put("only_appoint", condition.getOnly_appoint());
        map.put("date", condition.getDate());
        map.put("type", condition.getType());
        map.put("times", condition.getTimes());
        // keyword is skipped when null but still sent when it is an empty string.
        if (condition.getKeyword() != null) {
            map.put("keyword", condition.getKeyword());
        }
        view.showProgress();
        HttpUtils.League(new SubscriberRes<TuankeHomeDataBean>() {
            @Override
            public void onSuccess(TuankeHomeDataBean bean) {
                view.hideProgress();
                view.addNews(bean.course, bean.total);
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
