/*
 * A list screen titled "系统消息" built on MySwipeRefreshActivity. It supplies a common layout, a
 * vertical linear list, SystemNewsAdapter for the rows and SystemXiaoxiPresenter, which provides
 * the XiaoxiBean items.
 */
package com.ixvafen.jibuuser.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.SystemNewsAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.XiaoxiBean;
import com.ixvafen.jibuuser.presenter.SystemXiaoxiPresenter;

public class SystemXiaoxiActivity extends MySwipeRefreshActivity<SystemXiaoxiPresenter, SystemNewsAdapter, XiaoxiBean> {


    /**
     * Adds nothing beyond the base class's own initialisation.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
    }

    @Override
    protected String provideButton() {
        // Returns null for the button text, as the other list screens here do when they need no
        // extra button.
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
    protected SystemNewsAdapter provideAdapter() {
        return new SystemNewsAdapter();
    }

    @Override
    public SystemXiaoxiPresenter createPresenter() {
        return new SystemXiaoxiPresenter();
    }

    @Override
    protected String provideTitle() {
        return "系统消息";
    }
}
