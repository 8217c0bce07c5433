/*
 * Loads one page of the user's orders filtered by an is_rate flag into a list view. The request
 * carries the login token and user id from BaseApp plus page and size. On success the callback
 * hides progress and passes the page's list and count to the view, and onCompleted hides progress
 * again.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class OrderPingjiaPresenter extends MyListPresenter<ArrayView<OrderCourseDataBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        // The extra argument is taken as the is_rate string; a null passes the cast and is sent as
        // a null map value.
        String isRate = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("is_rate", isRate);
        this.view.showProgress();
        HttpUtils.myRateOrder(new SubscriberRes<PageBean<OrderCourseDataBean>>() {

            @Override
            public void onSuccess(PageBean<OrderCourseDataBean> object) {
                OrderPingjiaPresenter.this.view.hideProgress();
                OrderPingjiaPresenter.this.view.addNews(object.list, object.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                OrderPingjiaPresenter.this.view.hideProgress();
            }
        }, map);
    }
}
