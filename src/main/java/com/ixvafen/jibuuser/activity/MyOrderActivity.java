/*
 * Shows the user's orders as four swipeable pages, each a MyOrderFragment built with a status
 * string: "" for 全部, "0" for 待支付, "1" for 已支付 and "-1" for 售后. A TabLayout is linked to the
 * ViewPager. A selection listener gives the selected tab a custom text view and removes it from
 * the tab being left. No presenter is created for this screen.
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
import com.ixvafen.jibuuser.fragment.MyOrderFragment;

public class MyOrderActivity extends ToolBarActivity {
    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Inflates a new TextView from custom_tab_layout_text on each selection, marks it selected and
     * copies the tab's text into it. On deselect the custom view is removed, so that tab goes back
     * to its default look.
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
        // Only selection and deselection change a tab; reselecting the current tab does nothing.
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
        // Gives a white status bar with dark icons, and fitsSystemWindows keeps the content from
        // being drawn under it.
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        initTabLayout();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets each page's index, so 全部 is page 0 and is the
        // page opened first.
        adapter.addFragment(MyOrderFragment.getInstance(""), "全部");
        // setupWithViewPager below removes all tabs and rebuilds them from the adapter, so these
        // added tabs are replaced and the tab texts come from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(MyOrderFragment.getInstance("0"), "待支付");
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(MyOrderFragment.getInstance("1"), "已支付");
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(MyOrderFragment.getInstance("-1"), "售后");
        tabLayout.addTab(tabLayout.newTab());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With four pages, a limit of 4 covers every page from any position, so all four fragments
        // are created up front and kept alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_order_my;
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
