/*
 * Loads paged courses filtered by a ConditionBean holding an optional coach id, a type and a
 * course_type. getList unpacks the bean passed as model, builds the request map with login
 * credentials and paging, and shows progress. It then feeds each PageBean's course list and total
 * to the ArrayView's addNews.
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
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class HomeHotCourseByTypePresenter extends MyListPresenter<ArrayView<KechengBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        // model must be a non-null ConditionBean, since its getters are called without a null
        // check.
        ConditionBean conditionBean = (ConditionBean) model;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        // When StringUtil.isEmpty reports the coach id empty, an empty string is sent instead, so
        // the coach_id key is always present in the request.
        if (StringUtil.isEmpty(conditionBean.getCoach_id())) {
            map.put("coach_id", "");
        } else {
            map.put("coach_id", conditionBean.getCoach_id());
        }
        map.put("type", conditionBean.getType());//课程类型
        map.put("course_type", conditionBean.getCourse_type());//科目
        view.showProgress();
        HttpUtils.courseByType(new SubscriberRes<PageBean<KechengBean>>() {
            @Override
            public void onSuccess(PageBean<KechengBean> pageBean) {
                view.hideProgress();
                // This endpoint's PageBean carries items in course and the overall count in total,
                // not in the list and count fields used by some other presenters.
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
