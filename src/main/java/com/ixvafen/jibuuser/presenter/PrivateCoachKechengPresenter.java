/*
 * Pages through a coach's courses with the shared privateCoach request and also hands the whole
 * response to the view. getList shows progress and sends the login token, user id, coach id and
 * paging values. The list view receives course and total_course through addNews, then the full
 * SijiaoHomeDataBean through model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class PrivateCoachKechengPresenter extends MyListPresenter<EntityArrayView<KechengBean,SijiaoHomeDataBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        String coachId = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // 2 selects the course section of the coach response; the case and rating presenters send
        // 1 and 3 to the same privateCoach call.
        map.put("type",2);
        map.put("coach_id",coachId);
        map.put("page",page);
        map.put("size",size);
        this.view.showProgress();
        HttpUtils.privateCoach(new SubscriberRes<SijiaoHomeDataBean>() {

            @Override
            public void onSuccess(SijiaoHomeDataBean object) {
                // Order in this callback is list and total first, then progress hidden, then the
                // whole bean through model; onCompleted hides progress once more.
                PrivateCoachKechengPresenter.this.view.addNews(object.course,object.total_course);
                PrivateCoachKechengPresenter.this.view.hideProgress();
                PrivateCoachKechengPresenter.this.view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                PrivateCoachKechengPresenter.this.view.hideProgress();
            }
        }, map);
    }
}
