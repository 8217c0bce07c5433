/*
 * Shows a coach's profile page. It reads coach_id and course_type from the intent, asks the
 * presenter for the coach's home data, and fills the banner, profile texts and counters when model
 * receives that data. Below the collapsing header, a ViewPager linked to a TabLayout holds two
 * fragments built from the same coach_id and course_type: one for the coach's courses and one for
 * student ratings. Tapping the service-store row fetches the coach's stores directly through
 * HttpUtils and lists them in a popup. The album icon opens the album screen for this coach.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.FuwuMendianBean;
import com.ixvafen.jibuuser.bean.TuankeJiaolianHomeDataBean;
import com.ixvafen.jibuuser.fragment.TuankeCoachKechengFragment;
import com.ixvafen.jibuuser.fragment.TuankeCoachRateFragment;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.FuwuMendianPopup;
import com.ixvafen.jibuuser.presenter.TukankeJiaolianHomePresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuankeJiaolianHomeActivity extends ToolBarActivity<TukankeJiaolianHomePresenter> implements EntityView<TuankeJiaolianHomeDataBean> {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    String coach_id;    // 教练id
    String course_type;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dianzhang_tuijian)
    TextView tvDianzhangTuijian;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_jianjie_more)
    TextView tvJianjieMore;
    @BindView(R.id.tv_renzheng)
    TextView tvRenzheng;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R.id.iv_xiangce)
    ImageView ivXiangce;

    @BindView(R.id.tv_leijishangke)
    TextView tvLeijishangke;   //累计上课
    @BindView(R.id.tv_renzheng_num)
    TextView tvRenzhengNum;    //证书
    @BindView(R.id.tv_fuwumendian_num)
    TextView tvFuwumendianNum;   //服务门店
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.coolapsing_toolbar)
    CollapsingToolbarLayout coolapsingToolbar;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_jiaolian_sijiao_home;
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
    protected void initAllMembersView() {
        super.initAllMembersView();

        coach_id = getIntent().getStringExtra("coach_id");
        course_type = getIntent().getStringExtra("course_type");

        // The request goes out before the pager is set up; its result is delivered to model.
        presenter.getData(coach_id, course_type);

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // Each fragment receives coach_id and course_type, so its list matches the coach shown on
        // this page.
        pagerAdapter.addFragment(TuankeCoachKechengFragment.getInstance(coach_id, course_type), "所授课程");
        tabLayout.addTab(tabLayout.newTab());
        pagerAdapter.addFragment(TuankeCoachRateFragment.getInstance(coach_id, course_type), "学员评价");
        tabLayout.addTab(tabLayout.newTab());


        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);

        // Links the tabs to the pager; TabLayout then repopulates its tabs from the pager adapter.
        tabLayout.setupWithViewPager(viewpager);

        ImmersionBar.with(this).reset().init();
        // Moves the header below the status bar after ImmersionBar resets the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);




    }

    @Override
    public TukankeJiaolianHomePresenter createPresenter() {
        return new TukankeJiaolianHomePresenter();
    }

    /**
     * Fills every header view from one response; coach_album.imgs drives both the banner and the
     * album icon.
     */
    @Override
    public void model(TuankeJiaolianHomeDataBean coachHomeDataBean) {

        // 轮播图
        BannerUtil.initImg(banner, coachHomeDataBean.coach_album.imgs);
        // An empty image list hides the album icon.
        if (coachHomeDataBean.coach_album.imgs.size() > 0) {
            ivXiangce.setVisibility(View.VISIBLE);
        } else {
            ivXiangce.setVisibility(View.GONE);
        }

        // 头像
        TextUtil.getImagePath(getContext(), coachHomeDataBean.coach.head_img, ivHead, 1, true);

        // 名字
        tvName.setText(coachHomeDataBean.coach.name);


        // The recommendation badge shows only for is_tuijian 1.
        if (coachHomeDataBean.coach.is_tuijian == 1) {
            tvDianzhangTuijian.setVisibility(View.VISIBLE);
        } else {
            tvDianzhangTuijian.setVisibility(View.GONE);
        }

        tvJianjie.setText(coachHomeDataBean.coach.introduction);  // 简介
        tvRenzheng.setText(coachHomeDataBean.coach.certificate);  //认证
        tvShanchang.setText(coachHomeDataBean.coach.good_at);   //擅长
        // Numbers are shown with a suffix, e.g. praise_rate 98 becomes 98% and certificate_num 3
        // below becomes 3本.
        tvHaopinglv.setText(coachHomeDataBean.coach.praise_rate + "%");   //好评率

        // Appending "" makes the argument a String, so setText shows it as text.
        tvLeijishangke.setText(coachHomeDataBean.coach.course_num + "");  //累计上课
        tvRenzhengNum.setText(coachHomeDataBean.coach.certificate_num + "本");  //认证本数
        tvFuwumendianNum.setText(coachHomeDataBean.coach.store_ids_num + "");  //服务门店


    }


    @OnClick({R.id.ll_fuwumendian, R.id.iv_fanhui, R.id.iv_xiangce, R.id.iv_more, R.id.tv_jianjie_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:   // 更多
                break;
            case R.id.iv_fanhui:  //返回
                finishActivity();
                break;
            case R.id.ll_fuwumendian:   //服务门店

                // The store request carries the login token, user_id, coach_id and a coordinate
                // pair; when no location is known, a fixed fallback value is sent for both
                // coordinates.
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("coach_id", coach_id);
                map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
                map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);

                // On success, the returned stores are shown in a FuwuMendianPopup built with this
                // activity's context.
                HttpUtils.serviceStore(new SubscriberRes<ArrayList<FuwuMendianBean>>() {
                    @Override
                    public void onSuccess(ArrayList<FuwuMendianBean> fuwuMendianBeans) {
                        FuwuMendianPopup fuwuMendianPopup = new FuwuMendianPopup(TuankeJiaolianHomeActivity.this.getContext(), fuwuMendianBeans);
                        new XPopup.Builder(TuankeJiaolianHomeActivity.this.getContext())
                                .asCustom(fuwuMendianPopup)
                                .show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, map);


                break;
            case R.id.iv_xiangce:   //相册
                // Opens the album with type "1" and the same coach_id.
                startActivity(new Intent(getContext(), CoachAlbumActivity.class).putExtra("type", "1").putExtra("coach_id", coach_id));
                break;
        }
    }

}
