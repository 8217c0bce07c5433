/*
 * Pages through a coach's student cases using the shared privateCoach request with type 1. getList
 * sends the login token, user id, coach id and paging values. The response is a whole
 * SijiaoHomeDataBean, from which only stu_case and total_stu_case reach the list view.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class PrivateCoachCasePresenter extends MyListPresenter<ArrayView<CaseBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        String coachId = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // type selects the section of the coach response: 1 here for cases, while the course and
        // rating presenters send 2 and 3 to the same call.
        map.put("type",1);
        map.put("coach_id",coachId);
        map.put("page",page);
        map.put("size",size);
        this.view.showProgress();
        HttpUtils.privateCoach(new SubscriberRes<SijiaoHomeDataBean>() {

            @Override
            public void onSuccess(SijiaoHomeDataBean object) {
                PrivateCoachCasePresenter.this.view.addNews(object.stu_case,object.total_stu_case);
                PrivateCoachCasePresenter.this.view.hideProgress();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                PrivateCoachCasePresenter.this.view.hideProgress();
            }
        }, map);
    }
}
