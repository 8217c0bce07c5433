/*
 * Loads one page of the logged-in user's course orders, filtered by the course type and status
 * carried in a ConditionBean, and feeds it to a list view. getList builds the request map from the
 * stored login info plus the paging values, shows progress and calls HttpUtils.courseOrderList. On
 * success the callback hides progress and hands the page's items and total count to the view, and
 * onCompleted hides progress again.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.ArrayView;

import java.util.HashMap;
import java.util.Map;

public class OrderCoursePresenter extends MyListPresenter<ArrayView<OrderCourseDataBean>> {

    @Override
    public void getList(View view, int page, int size, Object object) {
        // The extra argument must be a ConditionBean; any other type throws ClassCastException
        // here, and a null throws NullPointerException at the first getter below.
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        // Login info must be present, since a null from getLogininfo throws NullPointerException
        // when token is read.
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("course_type", bean.getCourse_type());
        map.put("course_status", bean.getCourse_status());
        this.view.showProgress();
        HttpUtils.courseOrderList(new SubscriberRes<PageBean<OrderCourseDataBean>>() {

            @Override
            public void onSuccess(PageBean<OrderCourseDataBean> object) {
                OrderCoursePresenter.this.view.hideProgress();
                OrderCoursePresenter.this.view.addNews(object.list, object.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                OrderCoursePresenter.this.view.hideProgress();
            }
        }, map);
    }
}
