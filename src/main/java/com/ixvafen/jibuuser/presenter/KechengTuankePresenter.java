/*
 * Requests one page of group courses through learnCourse, filtered by the ConditionBean given to
 * getList, and appends each page to an EntityArrayView. The login token and user_id come from the
 * stored login info, and coordinates come from the stored location or a fixed fallback. On success
 * the progress indicator is hidden, the page's course list is added with the count from the
 * response, and the full CouseHomeBean goes to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the same learnCourse request, but reads the list from course and also sends the bean's
 * store_id, only_appoint, date and times.
 */
public class KechengTuankePresenter extends MyListPresenter<EntityArrayView<TuankeCourseBean, CouseHomeBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {
        // Any condition object other than a ConditionBean throws at this cast, before the progress
        // indicator is shown or a request is sent.
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("type", bean.getType());
        map.put("store_id", bean.getStore_id());
        map.put("course_type", bean.getCourse_type());
        // only_appoint, date and times are copied as they are, null included; only the three filters
        // below get an empty-string fallback.
        map.put("only_appoint", bean.getOnly_appoint());
        map.put("date", bean.getDate());
        map.put("times", bean.getTimes());
        // Sorting is fixed at 0 for this list regardless of what the condition bean holds.
        map.put("sort_type", 0);
        map.put("page", page);
        map.put("size", size);

        if (bean.getSex() != null) {
            map.put("sex", bean.getSex());
        } else {
            map.put("sex", "");
        }

        if (bean.getCertificate() != null) {
            map.put("certificate", bean.getCertificate());
        } else {
            map.put("certificate", "");
        }

        if (bean.getWork_age() != null) {
            map.put("work_age", bean.getWork_age());
        } else {
            map.put("work_age", "");
        }


        view.showProgress();
        HttpUtils.learnCourse(new SubscriberRes<CouseHomeBean>() {
            @Override
            public void onSuccess(CouseHomeBean couseHomeBean) {
                view.hideProgress();
                // The count passed here is the one reported in the response, not the size of this
                // page's course list; model then receives the same response object.
                view.addNews(couseHomeBean.course, couseHomeBean.count);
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
