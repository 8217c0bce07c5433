/*
 * Fetches a coach's home data once, without paging controls, and hands the whole
 * SijiaoHomeDataBean to an entity view. getData sends type 1 with page 1 and size 20, the same
 * request PrivateCoachCasePresenter makes for a first page of 20. It neither shows nor hides
 * progress.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class PrivateCoachPresenter extends BasePresenter<EntityView<SijiaoHomeDataBean>> {

    public void getData(String coachId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("type",1);
        map.put("page",1);
        map.put("size",20);
        map.put("coach_id",coachId);
        HttpUtils.privateCoach(new SubscriberRes<SijiaoHomeDataBean>() {

            @Override
            public void onSuccess(SijiaoHomeDataBean object) {
                view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
