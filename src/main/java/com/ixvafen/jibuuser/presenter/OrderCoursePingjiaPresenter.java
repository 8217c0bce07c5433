/*
 * Pages through the logged-in user's course orders, filtered by course type and course status, and
 * appends each PageBean list with its total count to an ArrayView.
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

public class OrderCoursePingjiaPresenter extends MyListPresenter<ArrayView<OrderCourseDataBean>> {
    @Override
    public void getList(View mView, int page, int size, Object object) {
        // The object must be a ConditionBean; its course_type and course_status are sent as they
        // are, null included, because neither has a fallback.
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id",
                BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("course_type",bean.getCourse_type());
        map.put("course_status", bean.getCourse_status());

        this.view.showProgress();

        HttpUtils.courseOrderList(new SubscriberRes<PageBean<OrderCourseDataBean>>() {
            @Override
            public void onSuccess(PageBean<OrderCourseDataBean> pageBean) {
                view.hideProgress();
                view.addNews(pageBean.list, pageBean.count);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // hideProgress is called here and also in onSuccess, so the view may see it twice
                // for one request.
                view.hideProgress();
            }
        }, map);
    }
}
