/*
 * Wallet screen: a header shows the balance, fetched again on every onResume, and a two-tab pager
 * lists records through QianbaoJiluFragment instances created with types 1 and 2. Header buttons
 * go back, open the recharge screen or open the withdrawal screen. Returning from those screens
 * triggers onResume and so a fresh balance.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.fragment.QianbaoJiluFragment;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包
 */
public class QianbaoActiivty extends ToolBarActivity {



    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_qianbao;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    //获取数据
    public void getData() {
        // This asks myWallet for page 1 of 20 records with type 1, but only the wallet field of
        // the response is used here, to fill the balance text.
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("page", 1);
        params.put("size", 20);
        params.put("type", 1);
        HttpUtils.myWallet(new SubscriberRes<PageBean<QianbaoJiluBean>>() {
            @Override
            public void onSuccess(PageBean<QianbaoJiluBean> bean) {
                tvMoney.setText(bean.wallet+"");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);
    }
    @Override
    protected void onResume() {
        // This runs on first show and on every return, for example after QianbaoChongzhiActivity
        // finishes, so the balance stays current.
        super.onResume();
        getData();
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The status bar styling is reset first, then rlTop is pushed down by the status bar
        // height so the header does not sit under it.
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);

        //设置导航栏文字
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(QianbaoJiluFragment.getInstance(1), "余额明细");
        // These blank tabs are rebuilt by setupWithViewPager below, which fills the tab list from
        // the adapter's pages and titles.
        tabLayout.addTab(tabLayout.newTab());
        pagerAdapter.addFragment(QianbaoJiluFragment.getInstance(2), "提现记录");
        tabLayout.addTab(tabLayout.newTab());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both record pages in memory while switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.iv_fanhui, R.id.tv_chongzhi, R.id.tv_tixian})
    public void onViewClicked(View view) {
        // Back closes the screen; the other two buttons open the recharge and withdrawal
        // activities on top of it.
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.tv_chongzhi:
                startActivity(QianbaoChongzhiActivity.class);
                break;
            case R.id.tv_tixian:
                startActivity(QianbaoTixianActivity.class);
                break;
        }
    }
}
