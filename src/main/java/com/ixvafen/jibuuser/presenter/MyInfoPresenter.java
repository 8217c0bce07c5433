/*
 * Fetches the logged-in user's profile data with the my request and passes the resulting
 * MyInfoBean to the attached view's model method.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class MyInfoPresenter extends BasePresenter<EntityView<MyInfoBean>> {
    public void getData(){
        Map<String,Object> map=new HashMap<>();
        // Only token and user_id are sent; both are read from the stored login info at call time,
        // so this must run after the login info is set.
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id",BaseApp.getmUtil().getLogininfo().user_id);

        HttpUtils.my(new SubscriberRes<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean myInfoBean) {
                view.model(myInfoBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }
}
