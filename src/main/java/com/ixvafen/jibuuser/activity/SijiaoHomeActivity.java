/*
 * Shows a coach's profile page. Setup reads coach_id from the launching Intent, asks the presenter
 * to load the profile, and builds three fragment pages for that coach in a ViewPager tied to a
 * TabLayout. When the presenter delivers a SijiaoHomeDataBean, model fills the header, the album
 * banner and the stats rows. A click on the store count or its row sends a request with login,
 * coach and location values and lists the returned stores in a popup. Other clicks go back or open
 * the coach album.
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
import com.ixvafen.jibuuser.bean.SijiaoHomeDataBean;
import com.ixvafen.jibuuser.fragment.PrivateCoachCaseFragment;
import com.ixvafen.jibuuser.fragment.PrivateCoachKechengFragment;
import com.ixvafen.jibuuser.fragment.PrivateCoachRateFragment;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.FuwuMendianPopup;
import com.ixvafen.jibuuser.presenter.PrivateCoachPresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SijiaoHomeActivity extends ToolBarActivity<PrivateCoachPresenter> implements EntityView<SijiaoHomeDataBean> {

    /**
     * Read from the Intent in initAllMembersView and then shared by the presenter call, all three
     * fragments, the store request and the album launch; it is null when the extra is absent.
     */
    String coach_id;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.coolapsing_toolbar)
    CollapsingToolbarLayout coolapsingToolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_xiangce)
    ImageView ivXiangce;
    @BindView(R.id.tv_dianzhang_tuijian)
    TextView tvDianzhangTuijian;
    @BindView(R.id.tv_renzheng)
    TextView tvRenzheng;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R.id.tv_leijishangke)
    TextView tvLeijishangke;
    @BindView(R.id.tv_renzheng_num)
    TextView tvRenzhengNum;
    @BindView(R.id.tv_fuwumendian_num)
    TextView tvFuwumendianNum;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_jianjie_more)
    TextView tvJianjieMore;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views of the layout returned by
        // provideContentViewId.
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        coach_id = getIntent().getStringExtra("coach_id");
        // The profile request goes out before the pages are built; its result arrives later
        // through model.
        presenter.getData(coach_id);
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // Each page is created for the same coach_id, and its title string becomes the tab label.
        viewPagerAdapter.addFragment(PrivateCoachKechengFragment.getInstance(coach_id), "所授课程");
        tabLayout.addTab(tabLayout.newTab());
        viewPagerAdapter.addFragment(PrivateCoachCaseFragment.getInstance(coach_id), "学员案例");
        tabLayout.addTab(tabLayout.newTab());
        viewPagerAdapter.addFragment(PrivateCoachRateFragment.getInstance(coach_id), "学员评价");
        tabLayout.addTab(tabLayout.newTab());
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown, so
        // swiping never recreates them. The setupWithViewPager call that follows builds the tab
        // labels from the adapter's page titles.
        viewpager.setOffscreenPageLimit(2);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewpager);
        // Resets the immersive bar setup; the next call then pushes rlHeader down by the status
        // bar height so the header does not sit under it.
        ImmersionBar.with(this).reset().init();
        //沉侵式修改顶部margin
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);
    }

    @Override
    public PrivateCoachPresenter createPresenter() {
        return new PrivateCoachPresenter();
    }


    @Override
    public void model(SijiaoHomeDataBean data) {
        // The album icon shows only when the album has at least one image, for example zero images
        // gives GONE.
        BannerUtil.initImg(banner, data.coach_album.imgs);
        if (data.coach_album.imgs.size()>0){
            ivXiangce.setVisibility(View.VISIBLE);
        }else {
            ivXiangce.setVisibility(View.GONE);
        }
        TextUtil.getImagePath(getContext(), data.coach.head_img, ivHead, 1, true);
        tvName.setText(data.coach.name);
        // The recommendation badge shows only when is_tuijian is exactly 1; any other value hides
        // it.
        if (data.coach.is_tuijian == 1) {
            tvDianzhangTuijian.setVisibility(View.VISIBLE);
        } else {
            tvDianzhangTuijian.setVisibility(View.GONE);
        }
        tvJianjie.setText(data.coach.introduction);
        tvRenzheng.setText(data.coach.certificate);
        tvShanchang.setText(data.coach.good_at);

        // Numbers are turned into text before setText. For example praise_rate 98 shows "98%". The
        // "" + prefix makes course_num and store_ids_num strings, so setText(CharSequence) is
        // called and not the overload that takes a resource id.
        tvHaopinglv.setText(data.coach.praise_rate + "%");
        tvLeijishangke.setText("" + data.coach.course_num);
        tvRenzhengNum.setText(data.coach.certificate_num + "本");
        tvFuwumendianNum.setText("" + data.coach.store_ids_num);
    }

    @OnClick({R.id.iv_fanhui, R.id.iv_xiangce, R.id.tv_fuwumendian_num, R.id.ll_fuwumendian, R.id.sijiao_pinned_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fuwumendian_num:
            case R.id.ll_fuwumendian:
                // Both the count text and its row lead to the same request. Coordinates fall back
                // to a fixed value when no location info is stored.
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("coach_id",coach_id);
                map.put("Longitude", BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lat:35.065282);
                map.put("latitude", BaseApp.getmUtil().getLocationInfo()!=null?BaseApp.getmUtil().getLocationInfo().lng:35.065282);
                // On success the returned store list goes straight into a FuwuMendianPopup, which
                // XPopup then shows. onCompleted only defers to the parent.
                HttpUtils.serviceStore(new SubscriberRes<ArrayList<FuwuMendianBean>>() {
                    @Override
                    public void onSuccess(ArrayList<FuwuMendianBean> data) {
                        FuwuMendianPopup custompopup = new FuwuMendianPopup(getContext(),data);
                        new XPopup.Builder(getContext())
                                .asCustom(custompopup)
                                .show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, map);
                break;
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.iv_xiangce:
                // The album screen gets type "1" along with the coach_id.
                startActivity(new Intent(getContext(), CoachAlbumActivity.class).putExtra("type","1").putExtra("coach_id",coach_id));
                break;
        }
    }
}
