/*
 * Supplies one page at a time of case entries for a MyListPresenter-driven list, using the
 * learnCourse request. getList casts its condition object to ConditionBean, sends login, location
 * and paging values, and shows progress. On success it appends the page's stu_case entries with
 * the server count and then passes the whole CouseHomeBean to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class KechengAnliPresenter extends MyListPresenter<EntityArrayView<CaseBean, CouseHomeBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {
        // The caller must pass a ConditionBean; any other object fails this cast with a
        // ClassCastException before any request is made.
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // When no location info is stored, the same fixed number is sent for both coordinate keys.
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("type", bean.getType());
        // Course type and sort type are fixed at 0 and good_at is blank here; only type comes from
        // the condition bean.
        map.put("course_type", 0);
        map.put("sort_type", 0);
        map.put("page", page);
        map.put("size", size);
        map.put("good_at", "");
        view.showProgress();
        HttpUtils.learnCourse(new SubscriberRes<CouseHomeBean>() {
            @Override
            public void onSuccess(CouseHomeBean couseHomeBean) {
                view.hideProgress();
                view.addNews(couseHomeBean.stu_case, couseHomeBean.count);
                view.model(couseHomeBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
