/*
 * Pages through entries returned by HttpUtils.courseMonthList, following the same steps as
 * DaiyuyueCourseJiePresenter but against a different endpoint. getList maps page and limit to the
 * page and size keys, adds login credentials, and shows progress. It then appends each returned
 * list, with its count, to the ArrayView.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.DaiYuyueBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class DaiyuyueCourseMonthPresenter extends MyListPresenter<ArrayView<DaiYuyueBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", limit);
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // hideProgress is called from both onSuccess and onCompleted, so the indicator is cleared
        // by whichever of them runs.
        view.showProgress();
        HttpUtils.courseMonthList(new SubscriberRes<PageBean<DaiYuyueBean>>() {
            @Override
            public void onSuccess(PageBean<DaiYuyueBean> daiYuyueBeanPageBean) {
                view.hideProgress();
                // PageBean here exposes its items as list and its total as count, while other
                // endpoints in this package use course, order or total instead.
                view.addNews(daiYuyueBeanPageBean.list, daiYuyueBeanPageBean.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
