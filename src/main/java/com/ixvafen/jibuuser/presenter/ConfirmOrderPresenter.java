/*
 * Sends order confirmation parameters supplied by the caller, plus login credentials, through
 * HttpUtils.confirmBy and passes the returned ConfirmOrderBean to the attached EntityView.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.ConfirmOrderBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.Map;

public class ConfirmOrderPresenter extends BasePresenter<EntityView<ConfirmOrderBean>> {
    /**
     * The caller's map is filled in place rather than copied, so it must be mutable, and any token
     * or user_id keys already in it are overwritten.
     */
    public void getData(Map<String, Object> map){
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.confirmBy(new SubscriberRes<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean confirmOrderBean) {
                view.model(confirmOrderBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
