/*
 * Shows three fragment pages in a ViewPager with a TabLayout, under a header that has its own back
 * icon. initAllMembersView restyles the status bar and fills a MyViewPagerAdapter with the three
 * fragments, each with a title string. It then links the TabLayout to the pager. ButterKnife binds
 * the views in onCreate, before these views are used.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.ixvafen.jibuuser.fragment.TiceshujuFragment;
import com.ixvafen.jibuuser.fragment.TinengtitaiFragment;
import com.ixvafen.jibuuser.fragment.TizhongjiluFragment;

public class ShentidanganActivity extends ToolBarActivity {


    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // reset drops earlier ImmersionBar settings for this activity before fitsSystemWindows and
        // the theme colour are applied to the status bar.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.theme_color)
                .init();

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPagerAdapter.addFragment(new TiceshujuFragment(), "体测数据");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(new TinengtitaiFragment(), "体能体态");
        tabLayout.addTab(tabLayout.newTab());
        myViewPagerAdapter.addFragment(new TizhongjiluFragment(), "体重记录");

        tabLayout.addTab(tabLayout.newTab());
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive. From page 0, pages 1 and 2 are
        // both within two steps, so switching tabs does not recreate a fragment.
        viewPager.setOffscreenPageLimit(2);

        // setupWithViewPager rebuilds the tab list from the adapter's pages, so it has to run
        // after setAdapter has been called.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }






    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_shentidangan;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }



    /**
     * The header's own back icon closes the screen through finishActivity.
     */
    @OnClick(R.id.iv_my_fanhui)
    public void onViewClicked() {
        finishActivity();
    }
}
