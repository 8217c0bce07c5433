/*
 * Builds a filtered, paged coach search on the learnCourse request and feeds the coachs list of
 * each response page to the attached list view. Filters come from the ConditionBean passed as
 * getList's object, and location falls back to a fixed number when none is stored. After the
 * progress indicator is shown, onSuccess appends the page with the server count and then hands the
 * full CouseHomeBean to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class KechengSijiaoPresenter extends MyListPresenter<EntityArrayView<CoachBean, CouseHomeBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("type", bean.getType());
        map.put("store_id", bean.getStore_id());
        // A null sort type becomes 0, so even with no sorting chosen the request still carries
        // sort_type.
        map.put("sort_type", bean.getSort_type() != null ? bean.getSort_type() : 0);
        map.put("page", page);
        map.put("size", size);

        // Each optional filter below is sent as an empty string when unset rather than omitted, so
        // the request always carries the sex, certificate, work_age and good_at keys.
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

        if (bean.getGoodat() != null) {
            map.put("good_at", bean.getGoodat());
        } else {
            map.put("good_at", "");
        }

        view.showProgress();

        HttpUtils.learnCourse(new SubscriberRes<CouseHomeBean>() {
            @Override
            public void onSuccess(CouseHomeBean couseHomeBean) {
                view.hideProgress();
                view.addNews(couseHomeBean.coachs, couseHomeBean.count);
                view.model(couseHomeBean);
            }

            @Override
            public void onCompleted() {
                // hideProgress is called both here and in onSuccess, so the view may receive it
                // twice for one request and has to tolerate the repeat.
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
