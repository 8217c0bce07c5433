/*
 * Drives the sport home screen: a seven-day strip, a plan list, a booked-course list, an event
 * list, summary numbers and a calorie line chart for one of three report periods. Two fields,
 * plan_day and report_type, hold the current selection, and every getData call passes both to the
 * presenter. model then redraws all views and the chart from a YundongHomeBean, reading
 * report_type as it stands at that moment. Reloads come from the initial setup, a week-day tap, a
 * period tab, or a ShuaxinBean posted on EventBus, which the course-cancel path itself posts. The
 * scan button chains an explanation popup, a location and camera request, a location fix and a
 * second camera request before it opens the scanner.
 */
package com.ixvafen.jibuuser.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gyf.immersionbar.ImmersionBar;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.CaptureFragmentActivity;
import com.ixvafen.jibuuser.activity.JiYundongActivity;
import com.ixvafen.jibuuser.activity.OrderCourseActivity;
import com.ixvafen.jibuuser.activity.OrderCourseDetailActivity;
import com.ixvafen.jibuuser.activity.ReportActivity;
import com.ixvafen.jibuuser.activity.SaishiHuodongDetailActivity;
import com.ixvafen.jibuuser.activity.ShentidanganActivity;
import com.ixvafen.jibuuser.activity.YaoqingyouliActivity;
import com.ixvafen.jibuuser.activity.YundongDataActivity;
import com.ixvafen.jibuuser.adapter.PlanAdapter;
import com.ixvafen.jibuuser.adapter.SportAdapter;
import com.ixvafen.jibuuser.adapter.Week3Adapter;
import com.ixvafen.jibuuser.adapter.YundongCourseAdapter;
import com.ixvafen.jibuuser.adapter.YundongCourseBean;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.ClickKechengBean;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.bean.ShuaxinBean;
import com.ixvafen.jibuuser.bean.SportBean;
import com.ixvafen.jibuuser.bean.SportplanBean;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.bean.YundongHomeBean;
import com.ixvafen.jibuuser.gaode.LocationCallBack;
import com.ixvafen.jibuuser.gaode.MapLocationHelper;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.SaomakaimenPopup;
import com.ixvafen.jibuuser.presenter.YundongHomePresenter;
import com.ixvafen.jibuuser.utils.ClickUtil;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动home
 */
public class YundongHomeFragment extends ToolBarFragment<YundongHomePresenter> implements EntityView<YundongHomeBean> {
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_dingwei)
    TextView tvDingwei;

    @BindView(R.id.rl_wodekecheng)
    RelativeLayout rlWodekecheng;
    @BindView(R.id.ll_zhoubao)
    LinearLayout llZhoubao;
    @BindView(R.id.ll_yueao)
    LinearLayout llYueao;
    @BindView(R.id.ll_nianbao)
    LinearLayout llNianbao;
    @BindView(R.id.tv_fenzhong)
    TextView tvFenzhong;
    @BindView(R.id.tv_jiaozuori)
    TextView tvJiaozuori;
    @BindView(R.id.tv_tizhong)
    TextView tvTizhong;
    @BindView(R.id.tv_shangcijilu)
    TextView tvShangcijilu;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;
    @BindView(R.id.tv_tian)
    TextView tvTian;
    /**
     * Status-bar controller, created once in initAllMembersView and reused by onHiddenChanged,
     * which calls it without a null check and so relies on that order.
     */
    ImmersionBar immersionBar;
    @BindView(R.id.recycle_view_kecheng)
    RecyclerView recycleViewKecheng;
    @BindView(R.id.recycle_view_plan_yundong)
    RecyclerView recycleViewPlanYundong;
    @BindView(R.id.recycle_view_saishi)
    RecyclerView recycleViewSaishi;
    @BindView(R.id.tv_nianbao)
    TextView tvNianbao;
    @BindView(R.id.tv_yuebao)
    TextView tvYuebao;
    @BindView(R.id.tv_zhoubao)
    TextView tvZhoubao;
    @BindView(R.id.view_zhoubao)
    View viewZhoubao;
    @BindView(R.id.view_yuebao)
    View viewYuebao;
    @BindView(R.id.view_nainbao)
    View viewNainbao;
    /**
     * Calorie line chart; model sets its axes, zoom and data again on every response rather than
     * once at setup.
     */
    @BindView(R.id.chart)
    LineChart chart;
    /**
     * Holds the sport_events rows; tapping a row opens the event detail with the row id as
     * event_id.
     */
    SportAdapter sportAdapter;
    /**
     * Day sent with every getData call and passed as "date" when adding a plan. It starts from
     * DateUtil.getYearMonthDay() when the fragment object is built, and only a tap on a week item
     * replaces it, with that item's yyyy-MM-dd text.
     */
    String plan_day = DateUtil.getYearMonthDay();
    /**
     * Report period code sent with every getData call and read by model to size the chart: "1"
     * gives 7 slots with weekday labels, "2" gives 30 and "3" gives 12. Only the three period tabs
     * change it, and always to one of these three values.
     */
    String report_type = "1";
    /**
     * Holds the sport_plan.course rows; a row tap opens the order detail, and the tv_cancel child
     * asks for confirmation before cancelling.
     */
    YundongCourseAdapter yundongCourseAdapter;
    /**
     * Holds the sport_plan.plan rows, which have edit and delete child buttons.
     */
    PlanAdapter planAdapter;
    @BindView(R.id.recycle_view_week)
    RecyclerView recycleViewWeek;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_saoma)
    ImageView ivSaoma;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_xiangqing)
    TextView tvXiangqing;
    @BindView(R.id.tv_add1)
    TextView tvAdd1;
    @BindView(R.id.tv_saishi_time)
    TextView tvSaishiTime;
    @BindView(R.id.tv_plan_name1)
    TextView tvPlanName1;
    @BindView(R.id.tv_person_num1)
    TextView tvPersonNum1;
    @BindView(R.id.tv_leixing1)
    TextView tvLeixing1;
    @BindView(R.id.iv_head1)
    CircleImageView ivHead1;
    @BindView(R.id.iv_paihang)
    ImageView ivPaihang;
    @BindView(R.id.iv_yaoqing)
    CustomRoundAngleImageView ivYaoqing;

    /**
     * Created on the first tap of iv_qr and kept, so later taps show the same popup instance.
     */
    SaomakaimenPopup saomakaimenPopup;
    /**
     * Created lazily by showDialog and null until its first call; model checks for null before
     * hiding it.
     */
    SimpleLoadingDialog loadingDialog;
    /**
     * Popups cached for the scan flow: confirmPopupView0 for a refused camera request,
     * confirmPopupView11 for location turned off, and confirmPopupView_mudi for the explanation
     * shown before asking. Each is built once, and its text and listeners are set again on every
     * use.
     */
    ConfirmPopupView confirmPopupView0;
    ConfirmPopupView confirmPopupView11;
    ConfirmPopupView confirmPopupView_mudi;

    /**
     * Shows the loading dialog, building it on first use and reusing it afterwards. Any exception
     * thrown while creating or showing it is caught and ignored, so callers go on to send their
     * request either way.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(getContext());
            }

            loadingDialog.showFirst("请稍后...");
        } catch (Exception e) {

        }

    }

    /**
     * Cancels the loading dialog. If showDialog has never run, loadingDialog is null and the
     * resulting exception is caught, so the call then has no effect.
     */
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        } catch (Exception r) {

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. reset() drops the bar settings
        // applied before, and then the same theme colour, light icons and window fitting used in
        // initAllMembersView are applied again.
        if (!hidden) {
            immersionBar.reset().fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.theme_color).init();
        }

    }

    /**
     * Builds the screen once the views are bound: status bar, EventBus registration, chart
     * typeface, the first data request and all four lists. model uses the adapters and mTf created
     * here, so a response must not be handled before this method has run.
     */
    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.theme_color).init();
        // The isRegistered check stops a second call from registering the same subscriber again,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The font comes from the app's assets folder; model applies it to the x axis and to both
        // y axes.
        mTf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");


        // First load, for the starting day and report type "1"; unlike the later reloads from
        // taps, it does not show the loading dialog first.
        presenter.getData(plan_day, report_type);
        yundongCourseAdapter = new YundongCourseAdapter();

        yundongCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row is looked up by position in the adapter's current data; its id goes into
                // the order_id extra as a string.
                YundongCourseBean course = (YundongCourseBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), OrderCourseDetailActivity.class).putExtra("order_id", course.id + ""));
            }
        });
        yundongCourseAdapter.addChildClickViewIds(R.id.tv_zaiyueyijie, R.id.tv_cancel, R.id.tv_pingjia);
        yundongCourseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                YundongCourseBean course = (YundongCourseBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // A new confirm popup is built on each tap. Confirming sends the cancel
                        // request with the order id and the logged-in user's token and user_id;
                        // cancelling only dismisses the popup.
                        ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                        confirmPopupView.setTitleContent("提示", "确定取消吗？", "");
                        confirmPopupView.setListener(new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                Map<String, Object> map = new HashMap<>();
                                map.put("order_id", course.id);
                                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);

                                HttpUtils.cancleCourseOrder(new SubscriberRes<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToolsUtils.showSuccess("已取消");
                                        // The list is not edited locally. Success posts
                                        // ShuaxinBean, and this fragment's own shuaxin subscriber
                                        // then reloads the whole screen with the current plan_day
                                        // and report_type.
                                        EventBus.getDefault().post(new ShuaxinBean());
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();

                                    }
                                }, map);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                confirmPopupView.dismiss();
                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(confirmPopupView).show();
                        break;
                }
            }
        });
        recycleViewKecheng.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewKecheng.setAdapter(yundongCourseAdapter);
        planAdapter = new PlanAdapter();
        recycleViewPlanYundong.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewPlanYundong.setAdapter(planAdapter);
        // iv_bianji opens the plan editor with the plan id, while iv_shanchu deletes the plan on
        // the server at once, with no confirmation popup.
        planAdapter.addChildClickViewIds(R.id.iv_bianji, R.id.iv_shanchu);
        planAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The bean is captured at tap time. The delete callback searches for this same
                // object because the position may no longer point at it once the response arrives.
                SportplanBean bean = planAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_bianji:
                        startActivity(new Intent(getContext(), JiYundongActivity.class).putExtra("id", bean.id + ""));
                        break;
                    case R.id.iv_shanchu:
                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map3.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map3.put("plan_id", bean.id);


                        // The request carries token, user_id and plan_id, and nothing changes on
                        // screen until onSuccess.
                        HttpUtils.deletSport(new SubscriberRes<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The deleted plan's row is looked up again and removed locally,
                                // with no reload from the server.
                                int index = planAdapter.getData().indexOf(bean);
                                if (index >= 0) {
                                    planAdapter.getData().remove(index);
                                    planAdapter.notifyItemRemoved(index);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                            }
                        }, map3);
                        break;
                }
            }
        });
        sportAdapter = new SportAdapter();
        sportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SportBean bean = sportAdapter.getData().get(position);
                startActivity(new Intent(getContext(), SaishiHuodongDetailActivity.class).putExtra("event_id", bean.id + ""));
            }
        });


        weekAdapter = new Week3Adapter();
        // Builds seven items: today, then each of the next six days, each taken from a fresh
        // Calendar with i days added. Only the first item starts checked, so today is the day
        // highlighted at first.
        List<WeekBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekBean weekBean = new WeekBean();
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls over month and year ends. For example, i = 3 on the 30th of a
            // 31-day month gives the 2nd of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, i);
            if (i == 0) {
                weekBean.isChecked = true;
            }
            weekBean.date = DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd");
            // The weekday label comes from TimeUtils.getChineseWeek, which receives the same day
            // formatted again with a time part as yyyy-MM-dd HH:mm:ss.
            weekBean.week = TimeUtils.getChineseWeek(DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
            list.add(weekBean);
        }
        // Seven columns, so all seven days sit in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recycleViewWeek.setLayoutManager(gridLayoutManager);
        recycleViewWeek.setAdapter(weekAdapter);
        weekAdapter.setNewInstance(list);
        weekAdapter.notifyDataSetChanged();
        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WeekBean bean = weekAdapter.getData().get(position);
                plan_day = bean.date;
                // Keeps a single selection. The tapped item is checked and redrawn, and the one
                // item checked before is cleared and redrawn, so at most two rows rebind. Example:
                // with item 0 checked, tapping item 3 notifies rows 3 and 0. Tapping the
                // already-checked item notifies only that row.
                for (int i=0;i<weekAdapter.getData().size();i++)
                {
                    if (i==position)
                    {
                        weekAdapter.getData().get(i).isChecked=true;
                        weekAdapter.notifyItemChanged(i);
                    }else if (weekAdapter.getData().get(i).isChecked)
                    {
                        weekAdapter.getData().get(i).isChecked=false;
                        weekAdapter.notifyItemChanged(i);
                    }
                }
                // The dialog is shown before the request, and model hides it when data arrives.
                // plan_day is already updated, so this request and every later reload use the
                // tapped date.
                showDialog();
                presenter.getData(plan_day, report_type);

            }
        });
        recycleViewSaishi.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewSaishi.setAdapter(sportAdapter);
    }

    /**
     * Reloads with the current selection on the main thread each time a ShuaxinBean is posted,
     * without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuaxin(ShuaxinBean shuaxinBean) {
        presenter.getData(plan_day, report_type);
    }

    @Override
    protected String provideTitle() {
        // No title text is supplied to the ToolBarFragment base.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_faragment_yundong;
    }

    @Override
    public YundongHomePresenter createPresenter() {
        return new YundongHomePresenter();
    }

    /**
     * Adapter for the seven-day strip. It is filled once in initAllMembersView and never from
     * server data.
     */
    Week3Adapter weekAdapter;


    /**
     * Font for the chart axis labels; null until initAllMembersView loads it.
     */
    private Typeface mTf;

    /**
     * Paints one response onto the screen. It hides the loading dialog if one was ever created,
     * fills the summary texts and replaces the three lists. It then rebuilds the chart for the
     * report_type current at this moment, which differs from the type the request was sent with if
     * a tab was tapped while the request was in flight.
     */
    @Override
    public void model(YundongHomeBean yundongHomeBean) {
        if (loadingDialog!=null){
            hiddenDialog();
        }
        tvFenzhong.setText(yundongHomeBean.total_sport.today_time + "");
        // The change value follows a fixed prefix and is closed by a quote mark. No sign or unit
        // is added here, so the text shows the server value as it is.
        tvJiaozuori.setText("较昨日 " + yundongHomeBean.total_sport.change_time + "”");
        tvTizhong.setText(yundongHomeBean.weight.weight);
        // The time of the last weight record goes through DateUtil.convertTimeToFormat before it
        // is shown.
        tvShangcijilu.setText("上次记录 " + DateUtil.convertTimeToFormat(yundongHomeBean.weight.last_record));
        tvShijian.setText(yundongHomeBean.report.card_time + "");
        tvTian.setText(yundongHomeBean.report.card_days + "");
        // setNewInstance swaps in each list from the response, and notifyDataSetChanged then
        // forces a full rebind.
        sportAdapter.setNewInstance(yundongHomeBean.sport_events);
        sportAdapter.notifyDataSetChanged();
        planAdapter.setNewInstance(yundongHomeBean.sport_plan.plan);
        planAdapter.notifyDataSetChanged();
        yundongCourseAdapter.setNewInstance(yundongHomeBean.sport_plan.course);
        yundongCourseAdapter.notifyDataSetChanged();
        // The x axis sits at the bottom with its axis line drawn and no vertical grid lines.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        // Five labels on each y axis, spread without forcing exact spacing. Both y axes start at
        // 0, so the totals draw from a zero baseline, and the right axis is then disabled, leaving
        // only the left labels.
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(00f);   // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(00f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);
        ArrayList<Entry> entries = new ArrayList<>();
        // Holds one label per x slot, filled in the same loop as the entries so that label i
        // belongs to point i. It is final because the axis formatter below reads it.
        final List<String> xDefaultList = new ArrayList<>();
        xDefaultList.clear();

        //图表存在的数据量根据图标类型而变
        int lastIndex = yundongHomeBean.report.kaluli.size() - 1;

        // The number of slots is fixed by report_type and does not depend on how many values
        // arrived. Slots beyond the data are filled with 0, and values beyond the slot count are
        // ignored. Example: a weekly report with 4 values gives 7 points, the last 3 of them 0. An
        // empty kaluli list makes lastIndex -1, so every point is 0. Every value used passes
        // through Float.valueOf, so it must parse as a number.
        if ("1".equals(report_type)) {
            // The switch labels slot 0 周一 through slot 6 周日, so the first point always carries the
            // Monday label whatever day the data covers.
            for (int i = 0; i < 7; i++) {
                entries.add(new Entry(i, i <= lastIndex ? Float.valueOf(yundongHomeBean.report.kaluli.get(i).kaluli_total) : Float.valueOf("0")));
                switch (i) {
                    case 1:
                        xDefaultList.add("周二");
                        break;
                    case 2:
                        xDefaultList.add("周三");
                        break;
                    case 3:
                        xDefaultList.add("周四");
                        break;
                    case 4:
                        xDefaultList.add("周五");
                        break;
                    case 5:
                        xDefaultList.add("周六");
                        break;
                    case 6:
                        xDefaultList.add("周日");
                        break;
                    case 0:
                        xDefaultList.add("周一");
                        break;
                }
            }
        } else if ("2".equals(report_type)) {
            for (int i = 0; i < 30; i++) {
                // Slots are labelled with i + 1, so slot 0 shows "1" and slot 29 shows "30".
                entries.add(new Entry(i, i <= lastIndex ? Float.valueOf(yundongHomeBean.report.kaluli.get(i).kaluli_total) : Float.valueOf("0")));
                xDefaultList.add((i + 1) + "");
            }
        } else if ("3".equals(report_type)) {
            for (int i = 0; i < 12; i++) {
                // Slots are labelled 1 to 12 in the same way.
                entries.add(new Entry(i, i <= lastIndex ? Float.valueOf(yundongHomeBean.report.kaluli.get(i).kaluli_total) : Float.valueOf("0")));
                xDefaultList.add((i + 1) + "");
            }
        }
        chart.invalidate();


        // Sets the starting horizontal zoom for each type. The weekly range of 0 to 6 fits at
        // scale 1. The 0 to 29 range at scale 4 shows about 29 / 4 ≈ 7.25 units at once, and the 0
        // to 11 range at scale 1.4 shows about 7.9.
        Matrix matrix = new Matrix();
        if ("1".equals(report_type)) {
            matrix.postScale(1.0f, 1f);
        } else if ("2".equals(report_type)) {
            matrix.postScale(4.0f, 1f);
        } else if ("3".equals(report_type)) {
            matrix.postScale(1.4f, 1f);
        }
        // refresh sets the viewport's touch matrix to this matrix rather than multiplying the
        // current zoom, so the scale does not build up across responses.
        chart.getViewPortHandler().refresh(matrix, chart, false);
        chart.animateX(1000);

        xAxis.setAxisMinimum(0f);
        // The maximum is the last slot index: 6, 29 or 11.
        xAxis.setAxisMaximum(entries.size() - 1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label is picked by slot index, and abs and modulo keep the index inside the
                // list. report_type only ever holds "1", "2" or "3", so xDefaultList is never
                // empty here. Example: in the weekly chart, value 3.0 gives index 3 and label 周四.
                return xDefaultList.get(((int) Math.abs(value)) % xDefaultList.size());
            }
        });
        // One data set with an empty label. Values above the points are hidden, and highlights use
        // the colour rgb(248, 113, 31).
        LineDataSet set = new LineDataSet(entries, "");
        set.setLineWidth(2.5f);
        set.setCircleRadius(4.5f);
        set.setHighLightColor(Color.rgb(248, 113, 31));
        set.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // Description, legend, grid background and highlight-on-drag are off. Scaling is disabled
        // on both axes, so the zoom set above cannot be pinched away, and setData last attaches
        // the newly built data.
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleEnabled(false);
        chart.setData(data);
    }

    /**
     * One handler for all bound taps. The three period tabs follow one pattern: show the dialog,
     * store the new report_type before requesting, then switch which underline view is visible and
     * which tab text takes the theme colour.
     */
    @OnClick({R.id.rl_wodekecheng, R.id.iv_qr, R.id.tv_add, R.id.ll_zhoubao, R.id.ll_yueao, R.id.ll_nianbao, R.id.tv_xiangqing, R.id.tv_add1, R.id.ll_yundong_data, R.id.ll_tizhong, R.id.iv_saoma, R.id.iv_yaoqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_saoma:
                // The whole scan flow runs only when ClickUtil.canClick() returns true.
                if (ClickUtil.canClick()) {

                    String[] mPermissions = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA
                    };
                    // When hasPermissions returns true, the scanner opens straight away.
                    // Otherwise an explanation popup is shown first, and the permission request
                    // starts from its confirm button.
                    if (hasPermissions(getActivity(), mPermissions)) {
                        // Request code 1001 is started through ActivityCompat on the host
                        // activity, so the scan result reaches that activity's onActivityResult
                        // rather than this fragment.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                R.anim.in, R.anim.out);
                        Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                        intent.putExtra("key_title", "扫一扫");
                        intent.putExtra("key_continuous_scan", false);
                        ActivityCompat.startActivityForResult(getActivity(), intent, 1001, optionsCompat.toBundle());
                    } else {
                        // The explanation popup is built once with a 授权 confirm button. Its text
                        // is set again on each tap, and it is shown only if not already showing,
                        // so repeated taps do not stack copies.
                        if (confirmPopupView_mudi == null) {
                            confirmPopupView_mudi = new ConfirmPopupView(getActivity(), 0);
                            confirmPopupView_mudi.setConfirmText("授权");
                        }
                        confirmPopupView_mudi.setTitleContent("定位和相机权限", "该权限用于获取位置信息和调用系统相机，只有在门店附近才可以扫码开门", "");
                        if (!confirmPopupView_mudi.isShow()) {
                            new XPopup.Builder(getActivity()).asCustom(confirmPopupView_mudi).show();
                        }
                        // The listeners are replaced on every tap. Confirming starts the
                        // permission request below, and cancelling does nothing more.
                        confirmPopupView_mudi.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {


                                // Asks for location and camera together with retry enabled.
                                // onGrant goes on to the location check, and onDenied builds a new
                                // refusal popup.
                                PermissionCompat.create(getContext())
                                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                                        .retry(true)
                                        .callBack(new OnRequestPermissionsCallBack() {
                                            @Override
                                            public void onGrant() {
                                                // The granted permission alone is not enough:
                                                // ToolsUtils.isOPen must also return true, or the
                                                // user is offered the system location settings
                                                // instead.
                                                if (ToolsUtils.isOPen(getActivity())) {
                                                    new MapLocationHelper(getContext(), new LocationCallBack() {
                                                        @Override
                                                        public void onCallLocationSuccess(AMapLocation aMapLocation) {

                                                            LocationBean locationBean = new LocationBean();
                                                            locationBean.setLat(aMapLocation.getLatitude());
                                                            locationBean.setLng(aMapLocation.getLongitude());
                                                            locationBean.setAddresss(aMapLocation.getAddress());
                                                            locationBean.setProvince(aMapLocation.getProvince());
                                                            locationBean.setCity(aMapLocation.getCity());
                                                            locationBean.setArea(aMapLocation.getDistrict());
                                                            // The fix is stored app-wide through setLocationinfo
                                                            // before the camera request, so it is already saved
                                                            // when the scanner starts.
                                                            BaseApp.getmUtil().setLocationinfo(locationBean);

                                                            // The camera is requested again on its own, only
                                                            // after a location fix. Its onGrant opens the same
                                                            // scanner as the direct path, with request code
                                                            // 1001.
                                                            PermissionCompat.create(getActivity())
                                                                    .permissions(Manifest.permission.CAMERA)
                                                                    .retry(true)
                                                                    .callBack(new OnRequestPermissionsCallBack() {
                                                                        @Override
                                                                        public void onGrant() {
                                                                            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                                                                    R.anim.in, R.anim.out);
                                                                            Intent intent = new Intent(getActivity(), CaptureFragmentActivity.class);
                                                                            intent.putExtra("key_title", "扫一扫");
                                                                            intent.putExtra("key_continuous_scan", false);
                                                                            ActivityCompat.startActivityForResult(getActivity(), intent, 1001, optionsCompat.toBundle());
                                                                        }

                                                                        @Override
                                                                        public void onDenied(final String permission, boolean never) {
                                                                            // Reused refusal popup with the cancel button
                                                                            // hidden. Outside touches and the back key do not
                                                                            // close it, so only the 知道了 button dismisses it.
                                                                            if (confirmPopupView0 == null) {
                                                                                confirmPopupView0 = new ConfirmPopupView(getActivity(), 0);
                                                                            }
                                                                            confirmPopupView0.isHideCancel = true;
                                                                            confirmPopupView0.setConfirmText("知道了");
                                                                            confirmPopupView0.setTitleContent("提示", "您已拒绝相机或存储访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                                                            if (!confirmPopupView0.isShow()) {
                                                                                new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupView0).show();
                                                                            }
                                                                            confirmPopupView0.setListener(new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    confirmPopupView0.dismiss();

                                                                                }
                                                                            }, new OnCancelListener() {
                                                                                @Override
                                                                                public void onCancel() {
                                                                                    confirmPopupView0.dismiss();
                                                                                }
                                                                            });
                                                                        }
                                                                    })
                                                                    .build()
                                                                    .request();
                                                        }
                                                    }).startMapLocation();
                                                } else {
                                                    // Built once. Confirming opens the system location
                                                    // source settings, and cancelling dismisses the
                                                    // popup.
                                                    if (confirmPopupView11 == null) {
                                                        confirmPopupView11 = new ConfirmPopupView(getActivity(), 0);
                                                    }
                                                    confirmPopupView11.setTitleContent("提示", "您尚未开启定位，请前去开启", "");
                                                    if (!confirmPopupView11.isShow()) {
                                                        new XPopup.Builder(getActivity()).asCustom(confirmPopupView11).show();
                                                    }
                                                    confirmPopupView11.setListener(new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // 转到手机设置界面，用户设置GPS
                                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            // The fragment's own startActivityForResult is used
                                                            // here, so request 0 returns to this fragment,
                                                            // unlike request 1001 above.
                                                            startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            confirmPopupView11.dismiss();
                                                        }
                                                    });
                                                }
                                            }


                                            @Override
                                            public void onDenied(final String permission, boolean never) {

                                                // Unlike confirmPopupView0, a new popup is built on
                                                // each location refusal. It has no cancel button and
                                                // ignores outside touches and the back key.
                                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                                confirmPopupView.isHideCancel = true;
                                                confirmPopupView.setConfirmText("知道了");
                                                confirmPopupView.setTitleContent("提示", "您已拒绝位置信息访问权限，可能导致无法开门，请到权限管理页面授权", "");
                                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupView).show();
                                                confirmPopupView.setListener(new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        confirmPopupView.dismiss();

                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        confirmPopupView.dismiss();
                                                    }
                                                });
                                            }
                                        })
                                        .build()
                                        .request();

                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });


                    }
                }
                break;
            case R.id.tv_add1:
                // Posts a ClickKechengBean on EventBus and does nothing else here; this class has
                // no subscriber for that event.
                EventBus.getDefault().post(new ClickKechengBean());
                break;
            case R.id.tv_xiangqing:
                // Passes the currently selected report_type as an extra of the same name.
                startActivity(new Intent(getContext(), ReportActivity.class).putExtra("report_type", report_type));
                break;
            case R.id.ll_tizhong:
                startActivity(ShentidanganActivity.class);
                break;
            case R.id.tv_add:
                // Adding a plan sends the selected day as "date", while editing one through
                // iv_bianji sends "id".
                startActivity(new Intent(getContext(), JiYundongActivity.class).putExtra("date", plan_day));
                break;
            case R.id.ll_yundong_data:
                startActivity(YundongDataActivity.class);
                break;
            case R.id.rl_wodekecheng:
                startActivity(OrderCourseActivity.class);
                break;
            case R.id.iv_yaoqing:
                startActivity(YaoqingyouliActivity.class);
                break;
            case R.id.ll_zhoubao:
                showDialog();
                report_type = "1";
                presenter.getData(plan_day, report_type);
                viewZhoubao.setVisibility(View.VISIBLE);
                viewYuebao.setVisibility(View.GONE);
                viewNainbao.setVisibility(View.GONE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                break;
            case R.id.ll_yueao:
                showDialog();
                report_type = "2";
                presenter.getData(plan_day, report_type);
                viewZhoubao.setVisibility(View.GONE);
                viewYuebao.setVisibility(View.VISIBLE);
                viewNainbao.setVisibility(View.GONE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                break;
            case R.id.ll_nianbao:
                showDialog();
                report_type = "3";
                presenter.getData(plan_day, report_type);
                viewZhoubao.setVisibility(View.GONE);
                viewYuebao.setVisibility(View.GONE);
                viewNainbao.setVisibility(View.VISIBLE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                break;
            case R.id.iv_qr:
                if (saomakaimenPopup == null) {
                    saomakaimenPopup = new SaomakaimenPopup(getContext());
                }
                // The isShow check keeps a second tap from showing the cached popup on top of
                // itself.
                if (!saomakaimenPopup.isShow()) {
                    new XPopup.Builder(getContext()).asCustom(saomakaimenPopup).show();
                }
                break;
        }
    }

}
