/*
 * Pages through one coach's courses. getList reads coach_id and course_type from the ConditionBean
 * and sends them with the login data and paging to HttpUtils.leagueCoach. It then appends the
 * response's course list, counted by total_course, and passes the whole response to model, so the
 * view also receives the rest of the coach data.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class TuankeCoachKechengPresenter extends MyListPresenter<EntityArrayView<TuankeCourseBean, TuankeJiaolianHomeDataBean>> {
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
                // The list is appended and the spinner hidden before model receives the full bean.
                view.addNews(bean.course, bean.total_course);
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
