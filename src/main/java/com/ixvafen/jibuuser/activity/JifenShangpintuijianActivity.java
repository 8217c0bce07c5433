/*
 * Lists goods in a two-column grid on the shared ui_activity_smart_common layout, using the same
 * presenter and adapter types as JifenShopHomeActivity. Its model override ignores the
 * JifenShopHomeBean it receives, and initAllMembersView adds nothing to the base setup, so what
 * the grid shows comes entirely from MySwipeRefreshActivity.
 */
package com.ixvafen.jibuuser.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.GoodAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.bean.JifenShopHomeBean;
import com.ixvafen.jibuuser.presenter.JifenShopHomePresenter;
import com.ixvafen.jibuuser.view.EntityArrayView;

public class JifenShangpintuijianActivity extends MySwipeRefreshActivity<JifenShopHomePresenter, GoodAdapter, GoodBean> implements EntityArrayView<GoodBean, JifenShopHomeBean> {

    @Override
    protected String provideTitle() {
        return "商品";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_smart_common;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();


    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        // Two goods per row, matching the shop home grid.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected GoodAdapter provideAdapter() {
        return new GoodAdapter();
    }

    @Override
    public JifenShopHomePresenter createPresenter() {
        return new JifenShopHomePresenter();
    }

    /**
     * The received bean is dropped; no banner or category data is rendered on this screen.
     */
    @Override
    public void model(JifenShopHomeBean data) {

    }

}
