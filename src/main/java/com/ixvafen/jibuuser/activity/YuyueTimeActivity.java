/*
 * Shows a booking screen for one course: it reads a course detail object from the launching
 * Intent, fills a coach header, and lets the user pick one of seven days and then one time slot. A
 * day pick calls presenter.getData with course_id, coach_id and the chosen date, and the presenter
 * hands the slot list back through model(), which splits it into three grids. The fields date and
 * time are shared between the click listeners and the confirm handler. Confirm either opens
 * SijiaoQuerenDingdanActivity when type is "3", or sends a payment request through
 * HttpUtils.payPCourse and, on success, posts YuyueSuccessBean on EventBus and finishes.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.Week2Adapter;
import com.ixvafen.jibuuser.adapter.YuyueTimeAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.bean.YuyueSuccessBean;
import com.ixvafen.jibuuser.bean.YuyueTimeBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.YuyueTimePresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements EntityView so that the presenter built by createPresenter can deliver the slot list
 * to model().
 */
public class YuyueTimeActivity extends ToolBarActivity<YuyueTimePresenter> implements EntityView<ArrayList<YuyueTimeBean>> {

    @BindView(R.id.tv_qiehuanmendian)
    TextView tvQiehuanmendian;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_xing1)
    ImageView ivXing1;
    @BindView(R.id.iv_xing2)
    ImageView ivXing2;
    @BindView(R.id.iv_xing3)
    ImageView ivXing3;
    @BindView(R.id.iv_xing4)
    ImageView ivXing4;
    @BindView(R.id.iv_xing5)
    ImageView ivXing5;
    @BindView(R.id.tv_haopingdu)
    TextView tvHaopingdu;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.recycle_view_time_am)
    RecyclerView recycleViewTimeAm;
    /**
     * Holds the first five slots of the returned list.
     */
    YuyueTimeAdapter yuyueTimeAmAdapter;
    @BindView(R.id.recycle_view_time_pm)
    RecyclerView recycleViewTimePm;
    /**
     * Holds slots at indexes five to nine of the returned list.
     */
    YuyueTimeAdapter yuyueTimePmAdapter;
    @BindView(R.id.recycle_view_time_wanshang)
    RecyclerView recycleViewTimeWanshang;
    /**
     * Holds the last four slots, indexes ten to thirteen.
     */
    YuyueTimeAdapter yuyueTimeNightAdapter;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recycle_view_week_time)
    RecyclerView recycleViewWeekTime;
    /**
     * Holds the seven day cells built in initAllMembersView, today first.
     */
    Week2Adapter week2Adapter;

    /**
     * Both ids are kept as strings, built by joining the bean's values onto "", and are reused for
     * every getData call and for the confirm request.
     */
    String course_id;
    String coach_id;
    SijiaoKechengDetailBean sijiaoKechengDetailBean;
    /**
     * Starts as DateUtil.getYearMonthDay() when the activity object is built. It is replaced by
     * WeekBean.date on each day click and joined with time as date, space, time for the
     * appointment value.
     */
    String date = DateUtil.getYearMonthDay();
    /**
     * Stays null until a slot is clicked and is set back to null on every day change, so confirm
     * shows the warning until a slot for the new day is picked.
     */
    String time;
    /**
     * Read from the Intent extra "type"; the value "3" sends confirm to the order screen instead
     * of the payment request.
     */
    String type;
    /**
     * Created lazily by showDialog; model() hides it only once it exists.
     */
    SimpleLoadingDialog loadingDialog;

    /**
     * Creates the dialog on first use and reuses it afterwards; any exception from building or
     * showing it is swallowed, so the request still goes out.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(this);
            }
            loadingDialog.showFirst("请稍后...");
        } catch (Exception e) {
        }
    }

    /**
     * If the dialog was never created, cancel throws and the catch absorbs it.
     */
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    protected String provideTitle() {
        return "预约时间";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_yuyueshijian;
    }

    /**
     * Expects the Intent extra "kecheng" to hold a SijiaoKechengDetailBean with course, coach and
     * a store list of at least one element. A missing extra or an empty store list throws here,
     * before any view is filled.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        type = getIntent().getStringExtra("type");
        sijiaoKechengDetailBean = (SijiaoKechengDetailBean) getIntent().getSerializableExtra("kecheng");
        course_id = "" + sijiaoKechengDetailBean.course.course_id;
        coach_id = "" + sijiaoKechengDetailBean.course.coach_id;
        TextUtil.getImagePath(getContext(), sijiaoKechengDetailBean.coach.head_img, ivHead, 1, true);
        tvName.setText(sijiaoKechengDetailBean.coach.name);
        // Only the first store in the list is shown, and the confirm handler also books against
        // that same first store.
        tvAddress.setText(sijiaoKechengDetailBean.store.get(0).store_name);
        // praise_rate is shown as a percentage inside brackets.
        tvHaopingdu.setText("（好评度" + sijiaoKechengDetailBean.coach.praise_rate + "%）");
        // The star value sets how many of the five images, counted from the left, get wuxing1; for
        // example star 3 gives three wuxing1 images and two wuxing0. A value outside 0 to 5
        // matches no branch and leaves the images as the layout sets them.
        if (sijiaoKechengDetailBean.coach.star == 0) {
            ivXing1.setImageResource(R.drawable.wuxing0);
            ivXing2.setImageResource(R.drawable.wuxing0);
            ivXing3.setImageResource(R.drawable.wuxing0);
            ivXing4.setImageResource(R.drawable.wuxing0);
            ivXing5.setImageResource(R.drawable.wuxing0);
        } else if (sijiaoKechengDetailBean.coach.star == 1) {
            ivXing1.setImageResource(R.drawable.wuxing1);
            ivXing2.setImageResource(R.drawable.wuxing0);
            ivXing3.setImageResource(R.drawable.wuxing0);
            ivXing4.setImageResource(R.drawable.wuxing0);
            ivXing5.setImageResource(R.drawable.wuxing0);
        } else if (sijiaoKechengDetailBean.coach.star == 2) {
            ivXing1.setImageResource(R.drawable.wuxing1);
            ivXing2.setImageResource(R.drawable.wuxing1);
            ivXing3.setImageResource(R.drawable.wuxing0);
            ivXing4.setImageResource(R.drawable.wuxing0);
            ivXing5.setImageResource(R.drawable.wuxing0);
        } else if (sijiaoKechengDetailBean.coach.star == 3) {
            ivXing1.setImageResource(R.drawable.wuxing1);
            ivXing2.setImageResource(R.drawable.wuxing1);
            ivXing3.setImageResource(R.drawable.wuxing1);
            ivXing4.setImageResource(R.drawable.wuxing0);
            ivXing5.setImageResource(R.drawable.wuxing0);
        } else if (sijiaoKechengDetailBean.coach.star == 4) {
            ivXing1.setImageResource(R.drawable.wuxing1);
            ivXing2.setImageResource(R.drawable.wuxing1);
            ivXing3.setImageResource(R.drawable.wuxing1);
            ivXing4.setImageResource(R.drawable.wuxing1);
            ivXing5.setImageResource(R.drawable.wuxing0);
        } else if (sijiaoKechengDetailBean.coach.star == 5) {
            ivXing1.setImageResource(R.drawable.wuxing1);
            ivXing2.setImageResource(R.drawable.wuxing1);
            ivXing3.setImageResource(R.drawable.wuxing1);
            ivXing4.setImageResource(R.drawable.wuxing1);
            ivXing5.setImageResource(R.drawable.wuxing1);
        }
        // Loads slots for today. showDialog is not called here, so loadingDialog is still null and
        // model() skips hiding it on this first result.
        presenter.getData(course_id, coach_id, date);

        yuyueTimeAmAdapter = new YuyueTimeAdapter();
        yuyueTimePmAdapter = new YuyueTimeAdapter();
        yuyueTimeNightAdapter = new YuyueTimeAdapter();
        week2Adapter = new Week2Adapter();

        recycleViewTimeAm.setAdapter(yuyueTimeAmAdapter);
        // All three grids use five columns, so the morning and afternoon lists of five fill one
        // row each and the evening list of four leaves one cell empty.
        recycleViewTimeAm.setLayoutManager(new GridLayoutManager(getContext(), 5));

        recycleViewTimePm.setAdapter(yuyueTimePmAdapter);
        recycleViewTimePm.setLayoutManager(new GridLayoutManager(getContext(), 5));

        recycleViewTimeWanshang.setAdapter(yuyueTimeNightAdapter);
        recycleViewTimeWanshang.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // Records the clicked slot's times value, checks only that item in this grid and enables
        // the confirm button. It then clears any checked item in the other two grids, so at most
        // one slot is checked across all three. Only items whose state changes are refreshed with
        // notifyItemChanged.
        yuyueTimeAmAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimeAmAdapter.getData().get(position).times;
                for (int i = 0; i < yuyueTimeAmAdapter.getData().size(); i++) {
                    if (i == position) {
                        yuyueTimeAmAdapter.getData().get(i).isChecked = true;
                        yuyueTimeAmAdapter.notifyItemChanged(i);
                        tvConfirm.setEnabled(true);
                        tvConfirm.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                    } else {
                        if (yuyueTimeAmAdapter.getData().get(i).isChecked) {
                            yuyueTimeAmAdapter.getData().get(i).isChecked = false;
                            yuyueTimeAmAdapter.notifyItemChanged(i);
                        }
                    }
                }
                for (int i = 0; i < yuyueTimePmAdapter.getData().size(); i++) {
                    if (yuyueTimePmAdapter.getData().get(i).isChecked) {
                        yuyueTimePmAdapter.getData().get(i).isChecked = false;
                        yuyueTimePmAdapter.notifyItemChanged(i);
                    }
                }
                for (int i = 0; i < yuyueTimeNightAdapter.getData().size(); i++) {
                    if (yuyueTimeNightAdapter.getData().get(i).isChecked) {
                        yuyueTimeNightAdapter.getData().get(i).isChecked = false;
                        yuyueTimeNightAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
        // Same rule as the morning listener, with the afternoon grid as the one clicked and the
        // other two cleared.
        yuyueTimePmAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimePmAdapter.getData().get(position).times;
                for (int i = 0; i < yuyueTimePmAdapter.getData().size(); i++) {
                    if (i == position) {
                        yuyueTimePmAdapter.getData().get(i).isChecked = true;
                        yuyueTimePmAdapter.notifyItemChanged(i);
                        tvConfirm.setEnabled(true);
                        tvConfirm.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                    } else {
                        if (yuyueTimePmAdapter.getData().get(i).isChecked) {
                            yuyueTimePmAdapter.getData().get(i).isChecked = false;
                            yuyueTimePmAdapter.notifyItemChanged(i);
                        }
                    }
                }
                for (int i = 0; i < yuyueTimeAmAdapter.getData().size(); i++) {
                    if (yuyueTimeAmAdapter.getData().get(i).isChecked) {
                        yuyueTimeAmAdapter.getData().get(i).isChecked = false;
                        yuyueTimeAmAdapter.notifyItemChanged(i);
                    }
                }
                for (int i = 0; i < yuyueTimeNightAdapter.getData().size(); i++) {
                    if (yuyueTimeNightAdapter.getData().get(i).isChecked) {
                        yuyueTimeNightAdapter.getData().get(i).isChecked = false;
                        yuyueTimeNightAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
        // Same rule again, with the evening grid as the one clicked and the morning and afternoon
        // grids cleared.
        yuyueTimeNightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimeNightAdapter.getData().get(position).times;
                for (int i = 0; i < yuyueTimeNightAdapter.getData().size(); i++) {
                    if (i == position) {
                        yuyueTimeNightAdapter.getData().get(i).isChecked = true;
                        yuyueTimeNightAdapter.notifyItemChanged(i);
                        tvConfirm.setEnabled(true);
                        tvConfirm.setBackgroundResource(R.drawable.radius_solid_theme_orange30);
                    } else {
                        if (yuyueTimeNightAdapter.getData().get(i).isChecked) {
                            yuyueTimeNightAdapter.getData().get(i).isChecked = false;
                            yuyueTimeNightAdapter.notifyItemChanged(i);
                        }
                    }
                }
                for (int i = 0; i < yuyueTimeAmAdapter.getData().size(); i++) {
                    if (yuyueTimeAmAdapter.getData().get(i).isChecked) {
                        yuyueTimeAmAdapter.getData().get(i).isChecked = false;
                        yuyueTimeAmAdapter.notifyItemChanged(i);
                    }
                }
                for (int i = 0; i < yuyueTimePmAdapter.getData().size(); i++) {
                    if (yuyueTimePmAdapter.getData().get(i).isChecked) {
                        yuyueTimePmAdapter.getData().get(i).isChecked = false;
                        yuyueTimePmAdapter.notifyItemChanged(i);
                    }
                }
            }
        });

        // Builds seven days starting today. Each pass takes a fresh Calendar for now and adds i
        // days, so i = 0 is today and i = 6 is six days later; Calendar carries month and year
        // rollover. Only the first cell starts checked, which matches the field date holding
        // today.
        List<WeekBean> weekBeans = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekBean weekBeanTemp = new WeekBean();
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, +i);
            if (i == 0) {
                weekBeanTemp.isChecked = true;
            }
            // The yyyy-MM-dd string stored here is what a day click copies into the field date.
            weekBeanTemp.date = DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd");
            // A second string with a time part is built because TimeUtils.getChineseWeek(String)
            // parses with the pattern yyyy-MM-dd HH:mm:ss.
            weekBeanTemp.week = (TimeUtils.getChineseWeek(DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss")));
            weekBeans.add(weekBeanTemp);
        }
        // Seven columns put all seven days in a single row.
        recycleViewWeekTime.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycleViewWeekTime.setAdapter(week2Adapter);
        week2Adapter.setNewInstance(weekBeans);
        week2Adapter.notifyDataSetChanged();

        // A day click copies the cell's date, clears time, moves the check mark to the clicked
        // cell, shows the loading dialog and asks for that day's slots. The slot grids are not
        // cleared here; model() replaces their lists when the result arrives.
        week2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WeekBean weekBean = week2Adapter.getData().get(position);
                date = weekBean.date;
                time = null;
                for (int i = 0; i < week2Adapter.getData().size(); i++) {
                    if (i == position) {
                        week2Adapter.getData().get(i).isChecked = true;
                        week2Adapter.notifyItemChanged(i);
                    } else {
                        if (week2Adapter.getData().get(i).isChecked) {
                            week2Adapter.getData().get(i).isChecked = false;
                            week2Adapter.notifyItemChanged(i);
                        }
                    }
                }
                showDialog();
                presenter.getData(course_id, coach_id, date);
            }
        });
    }

    @Override
    public YuyueTimePresenter createPresenter() {
        return new YuyueTimePresenter();
    }

    /**
     * Splits the result by fixed positions: indexes 0 to 4 go to the morning grid, 5 to 9 to the
     * afternoon grid and 10 to 13 to the evening grid. A list shorter than fourteen entries
     * throws, and entries after index 13 are not shown. Each grid gets a new list, so a previous
     * check mark goes away unless the returned beans carry it.
     */
    @Override
    public void model(ArrayList<YuyueTimeBean> yuyueTimeBeans) {
        if (loadingDialog != null) {
            hiddenDialog();
        }
        List<YuyueTimeBean> yuyueTimeBeansAm = new ArrayList<>();
        yuyueTimeBeansAm.add(yuyueTimeBeans.get(0));
        yuyueTimeBeansAm.add(yuyueTimeBeans.get(1));
        yuyueTimeBeansAm.add(yuyueTimeBeans.get(2));
        yuyueTimeBeansAm.add(yuyueTimeBeans.get(3));
        yuyueTimeBeansAm.add(yuyueTimeBeans.get(4));
        yuyueTimeAmAdapter.setNewInstance(yuyueTimeBeansAm);
        yuyueTimeAmAdapter.notifyDataSetChanged();
        List<YuyueTimeBean> yuyueTimeBeansPm = new ArrayList<>();
        yuyueTimeBeansPm.add(yuyueTimeBeans.get(5));
        yuyueTimeBeansPm.add(yuyueTimeBeans.get(6));
        yuyueTimeBeansPm.add(yuyueTimeBeans.get(7));
        yuyueTimeBeansPm.add(yuyueTimeBeans.get(8));
        yuyueTimeBeansPm.add(yuyueTimeBeans.get(9));
        yuyueTimePmAdapter.setNewInstance(yuyueTimeBeansPm);
        yuyueTimePmAdapter.notifyDataSetChanged();
        List<YuyueTimeBean> yuyueTimeBeansNight = new ArrayList<>();
        yuyueTimeBeansNight.add(yuyueTimeBeans.get(10));
        yuyueTimeBeansNight.add(yuyueTimeBeans.get(11));
        yuyueTimeBeansNight.add(yuyueTimeBeans.get(12));
        yuyueTimeBeansNight.add(yuyueTimeBeans.get(13));
        yuyueTimeNightAdapter.setNewInstance(yuyueTimeBeansNight);
        yuyueTimeNightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Only the tv_confirm id has a case, so a click on tv_qiehuanmendian reaches the switch and
     * does nothing.
     */
    @OnClick({R.id.tv_qiehuanmendian, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // StringUtil.isEmpty is used on time, which is null before any slot is picked and
                // after each day change.
                if(StringUtil.isEmpty(time)){
                    ToolsUtils.showWarning("请选择预约时间");
                }else{
                    // The order screen gets the course, the first store's id, the joined date and
                    // time string, the type, and a starte_num of 1. This screen then finishes, so
                    // going back does not return here.
                    if("3".equals(type)){
                        startActivity(new Intent(getContext(), SijiaoQuerenDingdanActivity.class)
                                .putExtra("course_id", course_id)
                                .putExtra("store_id", "" + sijiaoKechengDetailBean.store.get(0).store_id)
                                .putExtra("time", date + " " + time)
                                .putExtra("type", type)
                                .putExtra("starte_num", 1));
                        finishActivity();
                    }else{
                        // The request carries the login token and user id from BaseApp, the first
                        // store's id, one course unit, pay_type 5, and appoint_time built as date,
                        // a space, then time, the same string passed to the order screen.
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map.put("course_id", course_id);
                        map.put("store_id", sijiaoKechengDetailBean.store.get(0).store_id);
                        map.put("course_num", "1");
                        map.put("pay_type", 5);
                        map.put("appoint_time", date+ " " +time);
                        // On success it posts YuyueSuccessBean so subscribers registered on the
                        // default EventBus can react, then closes this screen. Nothing is done on
                        // failure here, so the screen stays open; onCompleted only calls the base
                        // behaviour.
                        HttpUtils.payPCourse(new SubscriberRes<PayBean>() {
                            @Override
                            public void onSuccess(PayBean body) {
                                EventBus.getDefault().post(new YuyueSuccessBean());
                                finishActivity();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map);
                    }

                }
        }
    }
}
