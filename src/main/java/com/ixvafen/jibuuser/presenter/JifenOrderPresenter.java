/*
 * Loads paged orders filtered by status via HttpUtils.orderList. getList takes the status string
 * through the model argument, combines it with paging and login credentials, and shows progress.
 * On success it appends the response's order list with its total to the ArrayView.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.JifenOrderBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class JifenOrderPresenter extends MyListPresenter<ArrayView<JifenOrderBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        // model must be a String or null, and the status value is sent as given.
        String status = (String) model;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        map.put("status", status);
        view.showProgress();
        HttpUtils.orderList(new SubscriberRes<PageBean<JifenOrderBean>>() {
            @Override
            public void onSuccess(PageBean<JifenOrderBean> jifenOrderBeanPageBean) {
                view.hideProgress();
                // This endpoint returns its items in PageBean's order field rather than in list.
                view.addNews(jifenOrderBeanPageBean.order, jifenOrderBeanPageBean.total);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Progress is hidden from both onSuccess and onCompleted, so either callback
                // clears it.
                view.hideProgress();
            }
        }, map);
    }
}
