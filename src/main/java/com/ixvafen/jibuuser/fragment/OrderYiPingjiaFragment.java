/*
 * Shows the list for one order state as a paged pull-to-refresh list. The base class loads it
 * through OrderPingjiaPresenter and puts each page into OrderYiPingjiaAdapter. This subclass gives
 * the base the fixed value "1", a vertical layout and an empty-state placeholder.
 */
package com.ixvafen.jibuuser.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.OrderYiPingjiaAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.presenter.OrderPingjiaPresenter;

import java.util.List;

public class OrderYiPingjiaFragment extends MySwipeRefreshFragment<OrderPingjiaPresenter, OrderYiPingjiaAdapter, OrderCourseDataBean> {
    @Override
    protected void initAllMembersView(View view) {
        // The value goes to the base before the base's own setup runs.
        super.setO("1");
        super.initAllMembersView(view);
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected OrderYiPingjiaAdapter provideAdapter() {
        return new OrderYiPingjiaAdapter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public OrderPingjiaPresenter createPresenter() {
        return new OrderPingjiaPresenter();
    }

    @Override
    public void addNews(List<OrderCourseDataBean> news, int totalCount) {
        super.addNews(news, totalCount);
        // The placeholder is set only when the first page comes back empty, so an empty later page
        // leaves the rows already shown. This runs after super.addNews, so the base has handled
        // the page first.
        if (page == 1 && news.size() == 0) {
            adapter.setEmptyView(R.layout.ui_empty_zanwuneirong1);
        }
    }
}
