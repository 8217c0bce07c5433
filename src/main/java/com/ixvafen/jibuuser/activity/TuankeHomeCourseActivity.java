/*
 * Shows a store's group-class schedule as a refreshable list topped by an inflated header that
 * holds the store banner, a seven-day date strip and filters for time slot, course type and
 * bookable-only. Every filter writes into one shared ConditionBean, the query object handed to the
 * base class through setO, and then calls requestDataRefresh. Results come back through addNews
 * for the course list and through model for the store banner, logo and name. The loading dialog
 * opened by the bookable toggle and the date strip is dismissed when addNews runs. Picking another
 * store returns through onActivityResult under request code 1001 and reloads with the new
 * store_id.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.TuankeCourseAdapter;
import com.ixvafen.jibuuser.adapter.WeekAdapter;
import com.ixvafen.jibuuser.base.MySwipeRefreshActivity;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.bean.TuankeHomeDataBean;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.popup.LeixingPopup;
import com.ixvafen.jibuuser.popup.ShijianduanPopup;
import com.ixvafen.jibuuser.presenter.TuankeCoursePresenter;
import com.ixvafen.jibuuser.utils.BannerUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TuankeHomeCourseActivity extends MySwipeRefreshActivity<TuankeCoursePresenter, TuankeCourseAdapter, TuankeCourseBean> implements EntityArrayView<TuankeCourseBean, TuankeHomeDataBean> {

    /**
     * Read from the launching intent with a default of 0, then sent with the query and passed on
     * to the search screen.
     */
    Integer type;
    String store_id;
    String course_type = "0";
    String only_appoint = "0";      //    0是关    1是开
    /**
     * Kept in step with the day selected in the week strip.
     */
    String date = DateUtil.getYearMonthDay();      // 日期  默认是今天
    View headerView;
    View emptyView;

    Banner banner;
    RecyclerView recycle_view_leixing;
    RecyclerView recycle_view_week;
    WeekAdapter weekAdapter;
    ImageView iv_logo;
    TextView tv_shop_name;
    LinearLayout ll_shiduan;
    TextView tv_shiduan;
    LinearLayout ll_fenlei;
    TextView tv_fenlei;
    LinearLayout ll_kai;
    ImageView iv_kai;
    LinearLayout ll_top_banner;

    ShijianduanPopup shijianduanPopup;
    LeixingPopup leixingPopup;
    @BindView(R.id.iv_sousuo)
    ImageView ivSousuo;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    /**
     * Single query object shared by all filters; they change it in place, so each refresh sends
     * the current combination.
     */
    ConditionBean conditionBean = new ConditionBean();
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;

    SimpleLoadingDialog loadingDialog;

    /**
     * Creates the dialog on first use and reuses it after that; any exception while showing is
     * swallowed, so the refresh still goes ahead.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null)
                loadingDialog = new SimpleLoadingDialog(this);

            loadingDialog.showFirst("请稍后...");
        } catch (Exception ignored) {
        }
    }

    /**
     * Also swallows exceptions, including the one thrown when no dialog has been created yet.
     */
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void initAllMembersView() {

        // The intent extras are read before the condition is built, so the first load uses the
        // store and type the caller asked for.
        store_id = getIntent().getStringExtra("store_id");
        type = getIntent().getIntExtra("type", 0);
        conditionBean.setStore_id(store_id);
        conditionBean.setOnly_appoint(only_appoint);
        conditionBean.setDate(date);
        conditionBean.setCourse_type(course_type);
        conditionBean.setType(type);
        // An empty times value means no time-slot filter.
        conditionBean.setTimes("");
        // The condition is filled and handed over with setO before the superclass setup runs;
        // later filters edit this same object.
        setO(conditionBean);
        super.initAllMembersView();

        ImmersionBar.with(this).reset().init();
        // Offsets the custom header by the status bar height so it is not drawn under the bar
        // after ImmersionBar resets it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_mendian_tuanke_list_top, null);
        // The empty-state view is inflated once here, and addNews inserts or removes it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ui_empty_zanwuneirong, null);

        banner = headerView.findViewById(R.id.banner);
        recycle_view_leixing = headerView.findViewById(R.id.recycle_view_leixing);
        recycle_view_week = headerView.findViewById(R.id.recycle_view_week);

        iv_logo = headerView.findViewById(R.id.iv_logo);
        tv_shop_name = headerView.findViewById(R.id.tv_shop_name);
        ll_shiduan = headerView.findViewById(R.id.ll_shiduan);
        tv_shiduan = headerView.findViewById(R.id.tv_shiduan);
        ll_fenlei = headerView.findViewById(R.id.ll_fenlei);
        tv_fenlei = headerView.findViewById(R.id.tv_fenlei);
        ll_kai = headerView.findViewById(R.id.ll_kai);
        iv_kai = headerView.findViewById(R.id.iv_kai);
        ll_top_banner = headerView.findViewById(R.id.ll_top_banner);

        ViewGroup.LayoutParams lp = ll_top_banner.getLayoutParams();
        // The banner height is half the screen width, e.g. a 1080 px wide screen gives 540 px,
        // which keeps a 2:1 banner on any device.
        lp.height = ScreenUtils.getScreenWidth() / 2;
        ll_top_banner.setLayoutParams(lp);

        tv_shop_name.setOnClickListener(view -> {
            // Opens the store picker with flag "2"; its answer arrives in onActivityResult under
            // request code 1001.
            startActivityForResult(new Intent(getContext(), FujinmendianActivity.class).putExtra("flag", "2"), 1001);

        });

        ll_shiduan.setOnClickListener(view -> {
            if (shijianduanPopup == null)
                shijianduanPopup = new ShijianduanPopup(getContext());

            // The popup is shown only if it is not already showing, but the listener below is set
            // again on every tap.
            if (!shijianduanPopup.isShow())
                new XPopup.Builder(getContext())
                        .asCustom(shijianduanPopup)
                        .show();

            shijianduanPopup.setMyClickListener(content -> {
                tv_shiduan.setText(content);

                // Maps the picked label to a time range, e.g. 下午 sends 12:00:00-18:00:00 and 全部时段
                // clears the filter; any other label leaves times as it was.
                if ("全部时段".equals(content)) {
                    conditionBean.setTimes("");
                } else if ("上午".equals(content)) {
                    conditionBean.setTimes("00:00:00-12:00:00");
                } else if ("下午".equals(content)) {
                    conditionBean.setTimes("12:00:00-18:00:00");
                } else if ("晚上".equals(content)) {
                    conditionBean.setTimes("18:00:00-24:00:00");
                }

                setO(conditionBean);
                requestDataRefresh();
            });
        });

        ll_fenlei.setOnClickListener(view -> {
            if (leixingPopup == null)
                leixingPopup = new LeixingPopup(getContext());

            if (!leixingPopup.isShow())
                new XPopup.Builder(getContext())
                        .atView(llTop)
                        .asCustom(leixingPopup)
                        .show();

            // The popup hands back the type id for the query and the label for display.
            leixingPopup.setMyClickListener((id, content) -> {
                tv_fenlei.setText(content);
                conditionBean.setCourse_type(id);
                requestDataRefresh();
            });
        });

        ll_kai.setOnClickListener(view -> {

            // Switches between "0" and "1" and swaps the icon to match; the dialog covers the
            // reload.
            if ("0".equals(only_appoint)) {
                only_appoint = "1";
                iv_kai.setImageResource(R.drawable.kai0);
            } else {
                only_appoint = "0";
                iv_kai.setImageResource(R.drawable.kai1);
            }
            conditionBean.setOnly_appoint(only_appoint);
            showDialog();
            requestDataRefresh();
        });

        weekAdapter = new WeekAdapter();

        List<WeekBean> weekLists = new ArrayList<>();


        // Builds today plus the next six days. Each pass takes a fresh Calendar, so adding i days
        // counts from now, e.g. i = 2 gives the day after tomorrow.
        for (int i = 0; i < 7; i++) {
            WeekBean weekBean = new WeekBean();
            new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);//把日期往后推 i 天
            // Only day 0 starts checked, matching the date field's default of today.
            if (i == 0) {
                weekBean.isChecked = true;  //默认第一列是选中状态 后面的false
            }
            weekBean.date = DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd");
            // The weekday lookup parses a full timestamp string, so the same date is formatted a
            // second time with a time part.
            weekBean.week = TimeUtils.getChineseWeek(DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));

            weekLists.add(weekBean);
        }

        // Seven columns put the whole week in one row.
        recycle_view_week.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycle_view_week.setAdapter(weekAdapter);

        weekAdapter.setNewInstance(weekLists);
        weekAdapter.notifyDataSetChanged();

        // Tapping a day stores its yyyy-MM-dd date in the condition and reloads, then moves the
        // check mark.
        weekAdapter.setOnItemClickListener((adapter, view, position) -> {
            WeekBean weekBean = weekAdapter.getData().get(position);
            date = weekBean.date;
            conditionBean.setDate(date);
            showDialog();
            requestDataRefresh();

            // Only the tapped row and the previously checked row are redrawn, not the whole strip.
            for (int i = 0; i < weekAdapter.getData().size(); i++) {
                if (i == position) {      //这一次点击的
                    weekAdapter.getData().get(i).isChecked = true;
                    weekAdapter.notifyItemChanged(i);
                } else {      //之前选中的
                    if (weekAdapter.getData().get(i).isChecked) {
                        weekAdapter.getData().get(i).isChecked = false;
                        weekAdapter.notifyItemChanged(i);
                    }
                }
            }
        });

        // The filter header becomes the course adapter's first header, so it scrolls with the
        // list.
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            TuankeCourseBean bean = (TuankeCourseBean) adapter.getData().get(position);
            // store_id starts as the value from the launching intent and follows a store picked
            // through request 1001.
            startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id", store_id).putExtra("course_id", bean.course_id + ""));
        });
    }

    /**
     * After the base class adds the page, a first page with no items places the empty view at
     * header index 1, below the filter header. A non-empty page or any later page removes it. The
     * loading dialog is then dismissed whether or not this refresh opened it.
     */
    @Override
    public void addNews(List<TuankeCourseBean> list, int count) {
        super.addNews(list, count);
        if (page == 1 && list.size() == 0) {
            adapter.setHeaderView(emptyView, 1);
        } else {
            if (emptyView != null) {
                adapter.removeHeaderView(emptyView);
            }
        }
        if (loadingDialog != null) {
            hiddenDialog();
        }
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected TuankeCourseAdapter provideAdapter() {
        return new TuankeCourseAdapter();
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
    public TuankeCoursePresenter createPresenter() {
        return new TuankeCoursePresenter();
    }

    /**
     * Fills the header's banner, logo and shop name from the store part of the home data.
     */
    @Override
    public void model(TuankeHomeDataBean tuankeHomeDataBean) {
        BannerUtil.initImg(banner, tuankeHomeDataBean.store.swiper_imgs);
        TextUtil.getImagePath(getContext(), tuankeHomeDataBean.store.img_head, iv_logo, 2, true);
        tv_shop_name.setText(tuankeHomeDataBean.store.store_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the store picker started from the shop name. The new store_id goes into both the
        // field and the condition, and setO is repeated before the reload. A null data intent
        // throws here and is ignored, which leaves the current store in place.
        if (requestCode == 1001) {   //选择服务门店
            try {
                String selectedStoreId = data.getStringExtra("store_id");
                store_id = selectedStoreId;
                conditionBean.setStore_id(selectedStoreId);
                setO(conditionBean);
                requestDataRefresh();
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_mendian_tuanke;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.iv_fanhui, R.id.iv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:    // back
                finishActivity();
                break;
            case R.id.iv_sousuo:    // search

                // Search opens with the current type and store_id, and store_id may already
                // reflect a store picked through 1001.
                startActivity(new Intent(getContext(), SearchCourseActivity.class).putExtra("type", type).putExtra("store_id", store_id));
                break;
        }
    }


}
