/*
 * Shows a swipe-refresh list of WeightRecordBean items titled 历史数据 (history data), supplying only
 * what MySwipeRefreshActivity asks for: layout, LayoutManager, WeightRecordAdapter and
 * WeightRecordPresenter; this class adds no loading code of its own.
 */
package com.ixvafen.jibuuser.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.WeightRecordAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.WeightRecordBean;
import com.ixvafen.jibuuser.presenter.WeightRecordPresenter;

public
class WeightRecordActivity extends MySwipeRefreshActivity<WeightRecordPresenter, WeightRecordAdapter, WeightRecordBean>{
    @Override
    protected
    void initAllMembersView() {
        super.initAllMembersView();
    }

    @Override
    protected
    String provideTitle() {
        return "历史数据";
    }

    @Override
    protected
    String provideButton() {
        return null;
    }

    @Override
    protected
    int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    protected
    RecyclerView.LayoutManager provideLayoutManager() {
        // A vertical LinearLayoutManager, so records show one per row.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected
    WeightRecordAdapter provideAdapter() {
        return new WeightRecordAdapter();
    }


    @Override
    public
    WeightRecordPresenter createPresenter() {
        return new WeightRecordPresenter();
    }
}
