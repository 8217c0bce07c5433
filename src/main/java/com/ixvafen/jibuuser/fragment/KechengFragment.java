/*
 * Hosts the course screen: a banner, a location label and a four-page tab pager holding the
 * private coach, small group, group class and case lists. On setup it registers with EventBus,
 * fetches the store details that fill the banner, and moves the header below the status bar. Child
 * pages post events asking it to open the type or filter popups, which it anchors under the top
 * bar. A confirm in either popup is posted back as a new event for the lists, and a Store2Bean
 * event replaces the banner images.
 */
package com.ixvafen.jibuuser.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.MyViewPagerAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.BannerBean;
import com.ixvafen.jibuuser.bean.CheckedLeixingBean;
import com.ixvafen.jibuuser.bean.CouseHomeBean;
import com.ixvafen.jibuuser.bean.MendianDetailBean;
import com.ixvafen.jibuuser.bean.ShaiBean;
import com.ixvafen.jibuuser.bean.ShowLeixingBean;
import com.ixvafen.jibuuser.bean.ShowShaiBean;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.LeixingPopup;
import com.ixvafen.jibuuser.popup.ShaixunPopupOne;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KechengFragment extends ToolBarFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewpager;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Created on the first request event and reused for later ones.
     */
    LeixingPopup leixingPopup;
    ShaixunPopupOne shaixunPopup;
    ImmersionBar immersionBar;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // reset() clears the earlier settings before init() applies this fragment's again, each
        // time it becomes visible.
        if(!hidden){
            immersionBar.reset().init();
        }
    }

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        // One ImmersionBar instance is kept so that onHiddenChanged can reset it later.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.init();
        // EventBus throws if the same subscriber registers twice, so this check lets setup run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Falls back to a fixed city name when no location info is stored yet.
        tvAddress.setText(BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().city : "临沂市");
        // The banner first comes from this store detail request, and a later Store2Bean event
        // overwrites it.
        getStoreInfo("" + BaseApp.getmUtil().getStoreBean().store_id);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new KechengSijiaoFragment(), "私教");
        tabLayout.addTab(tabLayout.newTab());
        // The same KechengTuankeFragment class serves two tabs, told apart by the argument "2" or
        // "3".
        adapter.addFragment(KechengTuankeFragment.getInstance("2"), "小团体");
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(KechengTuankeFragment.getInstance("3"), "团课");
        tabLayout.addTab(tabLayout.newTab());
        adapter.addFragment(new KechengAnliFragment(), "案例");
        tabLayout.addTab(tabLayout.newTab());

        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so from page 0 pages 1 and
        // 2 stay loaded.
        viewpager.setOffscreenPageLimit(2);

        // Links tab selection and page swipes both ways, and labels the tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewpager);
        ImmersionBar.with(this).reset().init();

        // Adds the status bar height as top margin so the header is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);

    }


    /**
     * Runs on a ShowLeixingBean post. The isShow check keeps a second popup from stacking when the
     * event arrives while the popup is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLeixing(ShowLeixingBean showLeixingBean) {

        if (leixingPopup == null) {
            leixingPopup = new LeixingPopup(getContext());
        }
        if (!leixingPopup.isShow())
            new XPopup.Builder(getContext()).atView(llTop).asCustom(leixingPopup).show();
        // The listener is replaced on every event, and confirm turns the popup choice into a
        // CheckedLeixingBean for the child lists.
        leixingPopup.setMyClickListener(new LeixingPopup.MyClickListener() {
            @Override
            public void confirm(String type, String typeName) {
                //通知子Fragment刷新列表
                EventBus.getDefault().post(new CheckedLeixingBean(type, typeName));
            }
        });
    }

    /**
     * Same flow as showLeixing, for the coach filter: KechengSijiaoFragment posts ShowShaiBean,
     * and a confirm here posts a ShaiBean that KechengSijiaoFragment subscribes to and reloads on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShaixuan(ShowShaiBean showShaiBean) {

        if (shaixunPopup == null) {
            shaixunPopup = new ShaixunPopupOne(getContext());
        }

        if (!shaixunPopup.isShow())
            new XPopup.Builder(getContext()).atView(llTop).asCustom(shaixunPopup).show();
        shaixunPopup.setMyClickListener(new ShaixunPopupOne.MyClickListener() {
            @Override
            public void confirm(String sex, String workAge, String certificate, String goodAt) {
                //通知刷新私教列表
                EventBus.getDefault().post(new ShaiBean(sex, workAge, certificate, goodAt));
            }
        });
    }

    /**
     * Delivered on the main thread because it updates the banner view. The store's swiper_imgs
     * replace the current banner images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Store2Bean store2Bean) {
        BannerUtil.initImg(banner, store2Bean.swiper_imgs);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_kecheng;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    /**
     * Sends the login token, user id, the given store id, coordinates and today's date, then on
     * success loads the store's swiper images into the banner. When no location is stored, both
     * coordinate entries use the same fixed fallback number.
     */
    public void getStoreInfo(String store_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("store_id", store_id);
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("today", DateUtil.getYearMonthDay());

        HttpUtils.storeDetail(new SubscriberRes<MendianDetailBean>() {
            @Override
            public void onSuccess(MendianDetailBean mendianDetailBean) {
                BannerUtil.initImg(banner, mendianDetailBean.store.swiper_imgs);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }

    /**
     * Requests course home data for the current store with first-page settings (page 1, size 20,
     * sort_type 0) and empty filters. Only a non-empty swiper list changes the banner, after each
     * entry is mapped to its img.
     */
    public void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        map.put("type", 1);
        map.put("store_id", BaseApp.getmUtil().getStoreBean().store_id);
        map.put("sort_type", 0);
        map.put("page", 1);
        map.put("size", 20);
        map.put("sex", "");
        map.put("certificate", "");
        map.put("work_age", "");
        map.put("good_at", "");

        HttpUtils.learnCourse(new SubscriberRes<CouseHomeBean>() {
            @Override
            public void onSuccess(CouseHomeBean pageBean) {
                //返回设置轮播图
                if (pageBean.swiper.size() > 0) {
                    List<String> bannerBeans = new ArrayList<>();
                    for (BannerBean bb : pageBean.swiper) {
                        bannerBeans.add(bb.img);
                    }
                    BannerUtil.initImg(banner, bannerBeans);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }

    /**
     * Returns no presenter; the requests here go straight through HttpUtils.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
