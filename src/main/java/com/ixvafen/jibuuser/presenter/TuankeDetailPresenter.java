/*
 * Shows a course detail with its ratings paged below it. getList sends store_id and course_id from
 * the ConditionBean, plus the login data and paging, to HttpUtils.groupCourseDetail. Each reply's
 * rate list and total are appended through addNews. The same reply is then given to model, so the
 * detail is refreshed on every page load.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.TuankeDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class TuankeDetailPresenter extends MyListPresenter<EntityArrayView<RateItemBean, TuankeDetailBean>> {


    @Override
    public void getList(View v, int page, int size, Object param) {
        // param must be a non-null ConditionBean that carries the store and course ids.
        ConditionBean condition = (ConditionBean)param;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("store_id", condition.getStore_id());
        map.put("course_id", condition.getCourse_id());
        view.showProgress();
        HttpUtils.groupCourseDetail(new SubscriberRes<TuankeDetailBean>() {
            @Override
            public void onSuccess( TuankeDetailBean detail) {
                view.hideProgress();
                view.addNews(detail.rate, detail.total);
                view.model(detail);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
