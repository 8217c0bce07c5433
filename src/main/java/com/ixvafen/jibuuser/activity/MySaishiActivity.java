/*
 * Shows the signed-in list screen titled "我的赛事" as a vertical list of SaishiBean items. The
 * MySwipeRefreshActivity base drives loading and refresh; this class supplies only the title, the
 * shared layout, a LinearLayoutManager, a MySaishiAdapter and a MySaishiPresenter.
 */
package com.ixvafen.jibuuser.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MySaishiAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.SaishiBean;
import com.ixvafen.jibuuser.presenter.MySaishiPresenter;

public class MySaishiActivity extends MySwipeRefreshActivity<MySaishiPresenter, MySaishiAdapter, SaishiBean> {

    @Override
    protected String provideTitle() {
        return "我的赛事";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected MySaishiAdapter provideAdapter() {
        return new MySaishiAdapter();
    }

    @Override
    public MySaishiPresenter createPresenter() {
        return new MySaishiPresenter();
    }

    @Override
    protected void initAllMembersView() {
        // Adds nothing beyond the base setup, which builds the list from the provide methods
        // above.
        super.initAllMembersView();
    }
}
