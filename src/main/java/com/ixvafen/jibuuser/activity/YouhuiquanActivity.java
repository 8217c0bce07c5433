/*
 * Shows the user's coupons in three tabbed pages, one YouhuiquanFragment each, for status "0", "1"
 * and "2", labelled unused, used and expired. The intent extra "index" picks the page shown first.
 * No presenter is created.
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
import com.ixvafen.jibuuser.fragment.YouhuiquanFragment;

public class YouhuiquanActivity extends ToolBarActivity {
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Starting page from the intent; 0, the unused page, when the extra is absent.
     */
    Integer index;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        index = getIntent().getIntExtra("index", 0);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPagerAdapter.addFragment(YouhuiquanFragment.getInstance("0"), "未使用");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(YouhuiquanFragment.getInstance("1"), "已使用");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(YouhuiquanFragment.getInstance("2"), "已过期");
        tabLayout.addTab(tabLayout.newTab());
        viewpager.setAdapter(myViewPagerAdapter);
        // For example, an index of 2 opens the expired page.
        viewpager.setCurrentItem(index);
        // With three pages, a limit of 2 keeps every fragment alive while swiping, so none is
        // rebuilt.
        viewpager.setOffscreenPageLimit(2);
        // The tabs take their titles from the adapter's fragment titles.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected String provideTitle() {
        return "我的优惠券";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_common_tablayout_viewpager2;
    }
}
