/*
 * Loads one page of course entries from HttpUtils.courseBuyList for a paged list view. getList,
 * the MyListPresenter hook, turns page and limit into page and size parameters, adds login
 * credentials, and shows a progress indicator. On success it appends the page's list, together
 * with the server count, through addNews.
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

public class DaiyuyueCourseJiePresenter extends MyListPresenter<ArrayView<DaiYuyueBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", limit);
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // Progress is shown before the request and hidden in both onSuccess and onCompleted, so
        // either callback alone clears it.
        view.showProgress();
        HttpUtils.courseBuyList(new SubscriberRes<PageBean<DaiYuyueBean>>() {
            @Override
            public void onSuccess(PageBean<DaiYuyueBean> daiYuyueBeanPageBean) {
                view.hideProgress();
                // PageBean from this endpoint carries its rows in list and the overall number in
                // count.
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
