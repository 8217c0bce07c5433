/*
 * Loads paged courses from the same courseByType endpoint as HomeHotCourseByTypePresenter. It
 * sends only the type from the ConditionBean plus a fixed is_tui value of 2, with no coach_id or
 * course_type. Results are appended to the ArrayView from the course list and total of each
 * PageBean.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class HomeHotCoursePresenter extends MyListPresenter<ArrayView<KechengBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        // model must be a ConditionBean, and only getType is read from it.
        ConditionBean conditionBean = (ConditionBean) model;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        map.put("type", conditionBean.getType());
        // is_tui is fixed at 2 for every call, and the caller has no way to change it.
        map.put("is_tui", 2);
        view.showProgress();
        HttpUtils.courseByType(new SubscriberRes<PageBean<KechengBean>>() {
            @Override
            public void onSuccess(PageBean<KechengBean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.course, pageBean.total);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
