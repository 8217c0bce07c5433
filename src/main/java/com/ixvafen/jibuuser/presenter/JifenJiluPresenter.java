/*
 * Loads paged records from HttpUtils.jifenDetail for a view that takes both the rows and the page
 * envelope. getList sends paging and login credentials and shows progress. On success it appends
 * the list with its total through addNews, then passes the whole PageBean to view.model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.JifenJiluBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class JifenJiluPresenter extends MyListPresenter<EntityArrayView<JifenJiluBean, PageBean<JifenJiluBean>>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        view.showProgress();
        HttpUtils.jifenDetail(new SubscriberRes<PageBean<JifenJiluBean>>() {
            @Override
            public void onSuccess(PageBean<JifenJiluBean> jifenJiluBeans) {
                view.hideProgress();
                // addNews runs before model, so the view receives the rows first and the full
                // PageBean afterwards.
                view.addNews(jifenJiluBeans.list, jifenJiluBeans.total);
                view.model(jifenJiluBeans);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
