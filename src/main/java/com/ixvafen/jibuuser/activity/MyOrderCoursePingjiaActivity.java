/*
 * Shows the user's course reviews as two pages in a ViewPager linked to a TabLayout:
 * OrderDaiPingjiaFragment under 待评价 and OrderYiPingjiaFragment under 已评价. A selection listener
 * gives the selected tab a custom text view and removes it from the tab being left. No presenter
 * is created.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.fragment.OrderDaiPingjiaFragment;
import com.ixvafen.jibuuser.fragment.OrderYiPingjiaFragment;

public class MyOrderCoursePingjiaActivity extends ToolBarActivity {
    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Each selection inflates a new TextView, marks it selected and copies the tab's text into it.
     * Deselecting sets the custom view back to null, so the tab returns to its default look.
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        //设置各个选项卡的布局（不是Item）
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout_text, null);
        if (selected) {
            view.setSelected(true);
            view.setText(tab.getText());
            tab.setCustomView(view);
        } else {
            tab.setCustomView(null);
        }
    }

    private void initTabLayout() {
        // Reselecting the current tab is ignored; only selection changes touch the tab views.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //在选项卡被选择的时候作出一系列相应的改变
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //在选项卡被取消选择时做的操作
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        initTabLayout();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls fixes the page index, so 待评价 is page 0, the page the
        // screen opens on.
        adapter.addFragment(new OrderDaiPingjiaFragment(), "待评价");
        // These tabs are placeholders: setupWithViewPager removes them and rebuilds the tabs from
        // the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(new OrderYiPingjiaFragment(), "已评价");
        tabLayout.addTab(tabLayout.newTab());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 2 with only two pages keeps both fragments alive, so switching between them
        // does not recreate either.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_order_my_pingjia;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views and the back-button click handler after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_my_fanhui)
    public void onViewClicked() {
        finishActivity();
    }

}
