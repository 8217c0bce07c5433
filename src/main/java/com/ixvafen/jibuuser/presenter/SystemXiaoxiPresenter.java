/*
 * Loads pages of the user's system messages. getList sends the login token, user id, page and size
 * to HttpUtils.message and appends each page's message list and total to the view through addNews;
 * the param argument is not read.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.XiaoxiBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class SystemXiaoxiPresenter extends MyListPresenter<ArrayView<XiaoxiBean>> {
    @Override
    public void getList(View v, int page, int size, Object param) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        view.showProgress();
        HttpUtils.message(new SubscriberRes<PageBean<XiaoxiBean>>() {
            @Override
            public void onSuccess(PageBean<XiaoxiBean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.message, pageBean.total);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // The progress indicator is hidden again here, so hideProgress can run twice for
                // one request and must tolerate that.
                view.hideProgress();
            }
        }, map);
    }
}
