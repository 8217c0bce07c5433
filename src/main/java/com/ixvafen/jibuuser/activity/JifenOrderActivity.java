/*
 * Shows the points orders in five tabs, each a JifenOrderFragment built with a status string: "-1"
 * for all, then "0" to "3" in tab order. The starting tab comes from the "index" extra, which
 * defaults to 0. createPresenter returns null because this screen makes no requests of its own.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.fragment.JifenOrderFragment;

public class JifenOrderActivity extends ToolBarActivity {

    Integer index;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        // Position of the first page shown, 0 to 4 in the order pages are added; 2 opens the page
        // built with status "1".
        index = getIntent().getIntExtra("index", 0);

        MyViewPagerAdapter myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPageAdapter.addFragment(JifenOrderFragment.getInstance("-1"), "全部");
        tabLayout.addTab(tabLayout.newTab());
        myViewPageAdapter.addFragment(JifenOrderFragment.getInstance("0"), "待支付");
        tabLayout.addTab(tabLayout.newTab());
        myViewPageAdapter.addFragment(JifenOrderFragment.getInstance("1"), "待发货");
        tabLayout.addTab(tabLayout.newTab());
        myViewPageAdapter.addFragment(JifenOrderFragment.getInstance("2"), "待收货");
        tabLayout.addTab(tabLayout.newTab());
        myViewPageAdapter.addFragment(JifenOrderFragment.getInstance("3"), "已完成");
        tabLayout.addTab(tabLayout.newTab());

        viewpager.setAdapter(myViewPageAdapter);
        viewpager.setCurrentItem(index);
        // Up to two pages on each side of the current one stay alive, so moving from page 0 to
        // page 2 keeps page 0 created.
        viewpager.setOffscreenPageLimit(2);
        // Links the tabs to the pager, so a tab tap and a swipe move together.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected String provideTitle() {
        return "积分订单";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_common_tablayout_viewpager;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
