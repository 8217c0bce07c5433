/*
 * Loads one page of training items and also exposes the whole response to the view. getList shows
 * progress and calls HttpUtils.train with the login token, user id, page and size. On success the
 * view gets the full PeixunDataBean through model, then the train list with its count through
 * addNews.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.bean.PeixunDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class PeixunPresenter extends MyListPresenter<EntityArrayView<PeixunBean, PeixunDataBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        // Ignores the extra argument. Any exception while building or sending the request is
        // caught here, and the view's progress is hidden.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            map.put("page", page);
            map.put("size", size);
            // Progress is shown before the call is issued, so an exception thrown synchronously by
            // HttpUtils.train lands in the catch below, which hides it again.
            this.view.showProgress();
            HttpUtils.train(new SubscriberRes<PeixunDataBean>() {

                @Override
                public void onSuccess(PeixunDataBean datas) {
                    PeixunPresenter.this.view.hideProgress();
                    // model runs before addNews, so the view already holds the full response when
                    // the list page arrives.
                    PeixunPresenter.this.view.model(datas);
                    PeixunPresenter.this.view.addNews(datas.train, datas.count);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            }, map);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.view != null) {
                this.view.hideProgress();
            }
        }
    }
}
