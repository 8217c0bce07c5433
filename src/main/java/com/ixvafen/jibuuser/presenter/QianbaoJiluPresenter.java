/*
 * Loads one page of the user's wallet records of a given type into a list view. getList sends the
 * login token, user id, page, size and type to HttpUtils.myWallet, showing progress first. The
 * callback hides progress and passes the page's list and total to addNews.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class QianbaoJiluPresenter extends MyListPresenter<ArrayView<QianbaoJiluBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        // The extra argument must be an Integer or null; an int from the caller autoboxes to
        // match, while a String throws ClassCastException.
        Integer type = (Integer) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("type", type);
        this.view.showProgress();
        HttpUtils.myWallet(new SubscriberRes<PageBean<QianbaoJiluBean>>() {

            @Override
            public void onSuccess(PageBean<QianbaoJiluBean> object) {
                QianbaoJiluPresenter.this.view.hideProgress();
                // The total is read from PageBean.total here, not from count as in the order and
                // training presenters.
                QianbaoJiluPresenter.this.view.addNews(object.list, object.total);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                QianbaoJiluPresenter.this.view.hideProgress();
            }
        }, map);
    }
}
