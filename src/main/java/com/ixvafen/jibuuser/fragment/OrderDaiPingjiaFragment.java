/*
 * Lists course orders through MySwipeRefreshFragment with an OrderPingjiaPresenter, using the
 * fixed condition "0". Tapping a row opens the course order detail. Its rate button opens
 * PingjiaJiaolianActivity with the order, course and coach values, and an empty first page shows
 * the empty-state layout.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.OrderCourseDetailActivity;
import com.ixvafen.jibuuser.activity.PingjiaJiaolianActivity;
import com.ixvafen.jibuuser.adapter.OrderDaiPingjiaAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.presenter.OrderPingjiaPresenter;

import java.util.List;

public class OrderDaiPingjiaFragment extends MySwipeRefreshFragment<OrderPingjiaPresenter, OrderDaiPingjiaAdapter, OrderCourseDataBean> {
    @Override
    protected void initAllMembersView(View view) {
        // The condition here is the constant string "0", not a ConditionBean, and it is set before
        // super.initAllMembersView so it is in place before that call; adapter is used only
        // afterwards.
        setO("0");
        super.initAllMembersView(view);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bean is looked up by position in the adapter's current data, and the detail
                // screen receives its id as a string.
                OrderCourseDataBean item = (OrderCourseDataBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), OrderCourseDetailActivity.class).putExtra("order_id", item.id + ""));

            }
        });
        // Only the rate button reports child taps to the listener below.
        adapter.addChildClickViewIds(R.id.tv_pingjia);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderCourseDataBean orderCourseDataBean = (OrderCourseDataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_pingjia:
                        // Every extra is sent as a string. coach and course must be non-null or
                        // the tap throws, and a null head_img or name arrives as the text "null".
                        startActivity(new Intent(getContext(), PingjiaJiaolianActivity.class).putExtra("order_id", orderCourseDataBean.id + "").putExtra("type", orderCourseDataBean.course_type + "").putExtra("coach_id", orderCourseDataBean.coach.id + "").putExtra("course_id", orderCourseDataBean.course.course_id + "").putExtra("coach_head", orderCourseDataBean.coach.head_img + "").putExtra("coach_name", orderCourseDataBean.coach.name + ""));
                        break;
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected OrderDaiPingjiaAdapter provideAdapter() {
        return new OrderDaiPingjiaAdapter();
    }

    @Override
    public OrderPingjiaPresenter createPresenter() {
        return new OrderPingjiaPresenter();
    }

    @Override
    public void addNews(List<OrderCourseDataBean> datas, int totalCount) {
        super.addNews(datas, totalCount);
        if (page == 1 && datas.size() == 0) {
            adapter.setEmptyView(R.layout.ui_empty_zanwuneirong1);
        }
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

}
