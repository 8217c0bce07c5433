/*
 * Loads the logged-in user's sport events page by page and appends each PageBean list, with its
 * total count, to an ArrayView.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.SaishiBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class MySaishiPresenter extends MyListPresenter<ArrayView<SaishiBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {

        Map<String,Object> map=new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id",BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page",page);
        map.put("size",size);
        // Progress is shown before the request starts; hideProgress is called from onSuccess,
        // while onCompleted here only defers to the superclass.
        this.view.showProgress();
        HttpUtils.mySportEvents(new SubscriberRes<PageBean<SaishiBean>>() {
            @Override
            public void onSuccess(PageBean<SaishiBean> pageBean) {
                view.hideProgress();
                view.addNews( pageBean.list,pageBean.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        },map);
    }


}
