/*
 * Fetches the list of report reasons and passes the ArrayList of ReasonBean straight to the view's
 * model method.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.ReasonBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;

public class JuBaoPresenter extends BasePresenter<EntityView<ArrayList<ReasonBean>>>{
    public void getData(){
        // The parameter map stays empty: unlike the other presenters here, no token or user_id is
        // added before getReason is called.
        HashMap<String,Object> map=new HashMap<>();
        HttpUtils.getReason(new SubscriberRes<ArrayList<ReasonBean>>() {
            @Override
            public void onSuccess(ArrayList<ReasonBean> data) {
                view.model(data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        },map);
    }
}
