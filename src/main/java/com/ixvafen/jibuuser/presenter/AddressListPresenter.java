/*
 * Fetches the current user's address list and passes the whole ArrayList to the attached
 * EntityView in one call. The request carries only the token and user_id, with no paging
 * parameters.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressListPresenter extends BasePresenter<EntityView<ArrayList<AddressBean>>> {
    public void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // The response type is ArrayList<AddressBean>, the same type the view is declared with, so
        // onSuccess can forward it unchanged to view.model.
        HttpUtils.address_list(new SubscriberRes<ArrayList<AddressBean>>() {
            @Override
            public void onSuccess(ArrayList<AddressBean> addressBeans) {
                view.model(addressBeans);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
