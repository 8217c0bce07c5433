/*
 * Shows two swipeable pages, a DaiyuyueFragment and a DaiyuyueMonthFragment, under a tab strip
 * that is bound to the pager. The "index" extra picks the opening page. The selected tab gets an
 * inflated custom text view, which is cleared when the tab loses selection. The back icon is the
 * only click handled here, and it closes the screen.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixvafen.jibuuser.fragment.DaiyuyueFragment;
import com.ixvafen.jibuuser.fragment.DaiyuyueMonthFragment;
import com.ixvafen.jibuuser.popup.CourseTypePopup;

public class OrderCourseDaiyuyueActivity extends ToolBarActivity {


    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page shown first, read from the "index" extra; without the extra it is 0, the "节课待预约" page.
     */
    Integer index;

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_order_course_daiyuyue;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 修改按钮的选中状态
     */
    private void initUpData(TabLayout.Tab tab, boolean ischeck) {
        // A new view is inflated on each selection, so only the currently selected tab shows the
        // selected styling.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout_text, null);
        if (ischeck) {  //选中
            view.setSelected(true);
            view.setText(tab.getText());
            tab.setCustomView(view);
        } else {//未选中
            // With its custom view cleared, the tab falls back to TabLayout's default rendering of
            // its title.
            tab.setCustomView(null);//切换时，把之前选中的置空
        }
    }

    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                initUpData(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                initUpData(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        initTabLayout();
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPagerAdapter.addFragment(new DaiyuyueFragment(), "节课待预约");
        // Blank placeholder tabs. setupWithViewPager below replaces them with tabs titled from the
        // adapter.
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(new DaiyuyueMonthFragment(), "包月待预约");
        tabLayout.addTab(tabLayout.newTab());

        viewPager.setAdapter(myViewPagerAdapter);
        // Called after setAdapter. An index of 0 opens the first page and 1 opens the second.
        viewPager.setCurrentItem(index);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-icon click handler to this activity's
        // layout.
        ButterKnife.bind(this);
    }

    CourseTypePopup courseTypePopup;

    @OnClick(R.id.iv_my_fanhui)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, so the single case covers every click it
        // receives.
        switch (view.getId()) {
            case R.id.iv_my_fanhui:
                finishActivity();
                break;
        }
    }
}
