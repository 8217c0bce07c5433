/*
 * Loads one page of training entries of a single type into a list view. getList sends the login
 * token, user id, page, size and the type string to HttpUtils.trainType, showing progress first.
 * The success callback hides progress and passes the page's list and its count to the view.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class PeixunTypePresenter extends MyListPresenter<ArrayView<PeixunBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        // The extra argument is the type filter and must be a String or null; any other type
        // throws ClassCastException.
        String type = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("type", type);
        this.view.showProgress();
        HttpUtils.trainType(new SubscriberRes<PageBean<PeixunBean>>() {

            @Override
            public void onSuccess(PageBean<PeixunBean> object) {
                PeixunTypePresenter.this.view.hideProgress();
                PeixunTypePresenter.this.view.addNews(object.list, object.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
