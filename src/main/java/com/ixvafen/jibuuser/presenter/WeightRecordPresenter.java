/*
 * Pages through the user's weight records. getList sends the login data with page and size to
 * HttpUtils.weightRecord, ignores param, and appends each page to the view.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.WeightRecordBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class WeightRecordPresenter extends MyListPresenter<ArrayView<WeightRecordBean>> {


    @Override
    public void getList(View v, int page, int size, Object param){
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        view.showProgress();
        HttpUtils.weightRecord(new SubscriberRes<PageBean<WeightRecordBean>>() {
            @Override
            public void onSuccess(PageBean<WeightRecordBean> pageBean) {
                view.hideProgress();
                // This reply's PageBean carries its items in list and its total in count, unlike
                // the stores/total or message/total fields that other presenters read.
                view.addNews(pageBean.list, pageBean.count);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
