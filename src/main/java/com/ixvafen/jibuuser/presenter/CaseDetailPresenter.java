/*
 * Requests one case detail identified by stu_case_id, authenticated with the logged-in token and
 * user_id, and forwards the decoded CaseDetailBean to the attached EntityView when the subscriber
 * reports success.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.CaseDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class CaseDetailPresenter extends BasePresenter<EntityView<CaseDetailBean>>{
    public void getData(String stu_case_id){
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // stu_case_id is passed through as given, and a null value is still put into the map
        // because HashMap accepts null values.
        map.put("stu_case_id", stu_case_id);
        HttpUtils.caseDetail(new SubscriberRes<CaseDetailBean>() {
            @Override
            public void onSuccess(CaseDetailBean caseDetailBean) {
                view.model(caseDetailBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
