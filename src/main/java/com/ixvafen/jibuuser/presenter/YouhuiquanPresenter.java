/*
 * Pages through the user's coupons filtered by status. getList treats param as the status string,
 * sends it with the login data and paging to HttpUtils.couponList, and appends each page's coupon
 * list and total to the view.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.CouponBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class YouhuiquanPresenter extends MyListPresenter<ArrayView<CouponBean>> {


    @Override
    public void getList(View v, int page, int size, Object param){
        // param must be a String or null; a null status is still put in the map as a null value.
        String status = (String)param;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("status", status);
        view.showProgress();
        HttpUtils.couponList(new SubscriberRes<PageBean<CouponBean>>() {
            @Override
            public void onSuccess(PageBean<CouponBean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.coupon, pageBean.total);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
