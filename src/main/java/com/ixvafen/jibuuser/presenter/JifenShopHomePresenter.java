/*
 * Loads the shop home data from HttpUtils.index, sending paging and login credentials. The
 * response is split for an EntityArrayView: the tuijian_good list goes to addNews and the whole
 * JifenShopHomeBean goes to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class JifenShopHomePresenter extends MyListPresenter<EntityArrayView<GoodBean,JifenShopHomeBean>> {
    @Override
    public void getList(View v, int page, int limit, Object model) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", limit);
        view.showProgress();
        HttpUtils.index(new SubscriberRes<JifenShopHomeBean>() {
            @Override
            public void onSuccess(JifenShopHomeBean home) {
                view.hideProgress();
                // The count passed is the size of this response's tuijian_good list, not a
                // separate total from the server, and tuijian_good must be non-null because size()
                // is called on it.
                view.addNews(home.tuijian_good, home.tuijian_good.size());
                view.model(home);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // hideProgress is called from both callbacks, so the indicator is cleared by
                // whichever one runs.
                view.hideProgress();
            }
        }, map);
    }
}
