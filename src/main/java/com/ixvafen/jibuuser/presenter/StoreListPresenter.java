/*
 * Loads pages of stores for a list screen. getList builds a request map from the ConditionBean
 * filter, the logged-in user's token and id, and the current location, shows a progress indicator,
 * and asks HttpUtils.storeList for one page. Each page's stores and total are appended to the view
 * through addNews. The indicator is hidden both on success and on completion.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class StoreListPresenter extends MyListPresenter<ArrayView<Store2Bean>> {


    @Override
    public void getList(View v, int page, int size, Object param) {
        // param must be a non-null ConditionBean: any other type throws ClassCastException here,
        // and null fails at getArea below.
        ConditionBean condition = (ConditionBean)param;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        if (!StringUtil.isEmpty(condition.getArea())) {
        map.put("area", condition.getArea());}
        else {
            // An empty or missing area is still sent, as an empty string, so the area key is
            // present in every request.
            map.put("area", "");}
        // falls back to a fixed position when no location is known
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lat:35.065282);
        map.put("latitude",BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lng:35.065282);
        // Unlike area, store_name is left out of the request entirely when it is blank.
        if(!StringUtil.isEmpty(condition.getStore_name())){
            map.put("store_name", condition.getStore_name());
        }
        map.put("page", page);
        map.put("size", size);
        view.showProgress();
        HttpUtils.storeList(new SubscriberRes<PageBean<Store2Bean>>() {
            @Override
            public void onSuccess(PageBean<Store2Bean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.stores, pageBean.total);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
