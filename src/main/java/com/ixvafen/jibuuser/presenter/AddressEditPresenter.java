/*
 * Loads one address record by its id and hands it to the attached EntityView. getData builds a
 * request map with login credentials and the id, HttpUtils.address_detail sends it, and the
 * SubscriberRes callback delivers the decoded AddressBean through view.model.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class AddressEditPresenter extends BasePresenter<EntityView<AddressBean>> {
    public void getData(String address_id){
        Map<String, Object> map = new HashMap<>();
        // getLogininfo() is dereferenced with no null check, so a login session must exist before
        // getData is called.
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("id",address_id);
        HttpUtils.address_detail(new SubscriberRes<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                view.model(addressBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
