/*
 * Serves paged course orders for the logged-in user to an ArrayView, optionally narrowed by
 * payment state. getList reads the ConditionBean, sends login and paging values, shows progress,
 * and on success appends the PageBean list with its total count.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.MyOrderBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class MyOrderPresenter extends MyListPresenter<ArrayView<MyOrderBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id",
                BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);

        // is_pay is added only when StringUtil reports it non-empty, so an empty value leaves the
        // key out and the request carries no payment filter.
        if(!StringUtil.isEmpty(bean.getIs_pay())){
            map.put("is_pay",bean.getIs_pay());
        }

        view.showProgress();
        HttpUtils.myCourseOrder(new SubscriberRes<PageBean<MyOrderBean>>() {
            @Override
            public void onSuccess(PageBean<MyOrderBean> pageBean) {
                view.hideProgress();
                // The list view receives only the page's list and count; unlike the
                // EntityArrayView presenters, there is no model call for the whole response.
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
