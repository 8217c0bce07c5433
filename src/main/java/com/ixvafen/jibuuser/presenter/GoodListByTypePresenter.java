/*
 * Loads paged goods for one category via HttpUtils.goodsList. getList receives the category id
 * through its generic model argument and builds the request with login credentials and paging. It
 * shows progress, and on success it hides progress and appends the page items with their count.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class GoodListByTypePresenter extends MyListPresenter<ArrayView<GoodBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        // model must be a String or null, because any other type throws ClassCastException at this
        // cast.
        String category_id = (String) model;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        // A null category_id is still put into the map as a key with a null value.
        map.put("category_id", category_id);
        view.showProgress();
        HttpUtils.goodsList(new SubscriberRes<PageBean<GoodBean>>() {
            @Override
            public void onSuccess(PageBean<GoodBean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.list, pageBean.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
