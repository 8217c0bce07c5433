/*
 * Lets the user pick a day and a time slot for a coach's private course, then books it. The course
 * detail bean and a type string come from the launching intent. They fill the coach header and
 * identify the course and coach for the slot request. A seven-day strip sets the shared date, and
 * each date change asks the presenter for slots again. The presenter returns the slots through
 * model(), which splits one list across three grids whose taps set the shared time. Confirm joins
 * date and time and either opens an order-confirmation screen (type "3") or submits the booking
 * directly.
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
import com.google.gson.Gson;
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
 * Implements EntityView with a list of slots, so the presenter delivers each day's slots to
 * model().
 */
public class YuyueTimeShowActivity extends ToolBarActivity<YuyueTimePresenter> implements EntityView<ArrayList<YuyueTimeBean>> {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;


    @BindView(R.id.tv_haopingdu)
    TextView tvHaopingdu;

    @BindView(R.id.recycle_view_week_time)
    RecyclerView recycleViewWeekTime;

    @BindView(R.id.recycle_view_time_am)
    RecyclerView recycleViewTimeAm;
    @BindView(R.id.recycle_view_time_pm)
    RecyclerView recycleViewTimePm;
    @BindView(R.id.recycle_view_time_wanshang)
    RecyclerView recycleViewTimeWanshang;


    @BindView(R.id.tv_qiehuanmendian)
    TextView tvQiehuanmendian;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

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


    /**
     * One adapter drives the week strip; the three below show the morning, afternoon and evening
     * slices of the same response.
     */
    Week2Adapter week2Adapter;
    YuyueTimeAdapter yuyueTimeAdapterAm;
    YuyueTimeAdapter yuyueTimeAdapterPm;
    YuyueTimeAdapter yuyueTimeAdapterWanshang;


    /**
     * Read from the "kecheng" intent extra; every store lookup below uses store.get(0), so the
     * store list must hold at least one entry.
     */
    SijiaoKechengDetailBean sijiaoKechengDetailBean;

    /**
     * Both ids are converted to strings with + "", so a numeric id of 12 becomes "12" for the
     * request.
     */
    String course_id; //课程id
    String coach_id;  //教练id

    //日期
    String date = DateUtil.getYearMonthDay();

    /**
     * Compared with "3" on confirm to choose between the confirmation-screen path and the direct
     * booking request.
     */
    String type;


    /**
     * Created lazily by showDialog and reused for every later date change.
     */
    SimpleLoadingDialog loadingDialog;

    /**
     * Builds the dialog once and reuses it; any exception while showing is swallowed so the screen
     * keeps working without the spinner.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null)
                loadingDialog = new SimpleLoadingDialog(this);
            loadingDialog.showFirst("请稍后...");
        } catch (Exception e) {

        }
    }

    /**
     * A dialog that was never created throws here, and the catch absorbs it; model() also checks
     * for null before calling.
     */
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the intent extras before anything else, because the ids, header and store name all
     * come from the detail bean. The first slot request is sent before the slot adapters below are
     * created, and model() fills those adapters, so its result must arrive after this method
     * returns.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        type = getIntent().getStringExtra("type");
        // No null check follows, so a missing "kecheng" extra fails at the next line.
        sijiaoKechengDetailBean = (SijiaoKechengDetailBean) getIntent().getSerializableExtra("kecheng");
        course_id = sijiaoKechengDetailBean.course.course_id + "";
        coach_id = sijiaoKechengDetailBean.course.coach_id + "";
        TextUtil.getImagePath(getContext(), sijiaoKechengDetailBean.coach.head_img, ivHead, 1, true);
        tvName.setText(sijiaoKechengDetailBean.coach.name);
        tvAddress.setText(sijiaoKechengDetailBean.store.get(0).store_name);
        tvHaopingdu.setText("（好评度" + sijiaoKechengDetailBean.coach.praise_rate + "%）");
        // The star value lights that many leading icons with wuxing1 and leaves the rest as
        // wuxing0; for example, star 3 lights icons one to three. A value outside 0..5 leaves the
        // icons as the layout set them.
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
        presenter.getData(course_id, coach_id, date);


        yuyueTimeAdapterAm = new YuyueTimeAdapter();
        yuyueTimeAdapterPm = new YuyueTimeAdapter();
        yuyueTimeAdapterWanshang = new YuyueTimeAdapter();
        week2Adapter = new Week2Adapter();
        recycleViewTimeAm.setAdapter(yuyueTimeAdapterAm);
        // Five columns, so each of the five morning slots sits on one row; the afternoon and
        // evening grids use the same width.
        recycleViewTimeAm.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recycleViewTimePm.setAdapter(yuyueTimeAdapterPm);
        recycleViewTimePm.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recycleViewTimeWanshang.setAdapter(yuyueTimeAdapterWanshang);
        recycleViewTimeWanshang.setLayoutManager(new GridLayoutManager(getContext(), 5));


        // A tap only records the slot's times string. All three grids write the same field, so the
        // most recent tap in any grid is the one booked.
        yuyueTimeAdapterAm.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimeAdapterAm.getData().get(position).times;
            }
        });

        yuyueTimeAdapterPm.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimeAdapterPm.getData().get(position).times;
            }
        });

        yuyueTimeAdapterWanshang.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                time = yuyueTimeAdapterWanshang.getData().get(position).times;
            }
        });


        // Builds seven entries starting today. Entry i adds i days to the current date, so i = 2
        // is the day after tomorrow. Only the first entry starts checked, matching the initial
        // value of date.
        List<WeekBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekBean bean = new WeekBean();
            new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, +i);
            if (i == 0) {
                bean.isChecked = true;
            }
            bean.date = DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd");
            // getChineseWeek is given the full date-time string of that day, while the stored date
            // keeps only the day part.
            bean.week = TimeUtils.getChineseWeek(DateUtil.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
            list.add(bean);
        }

        // Seven columns put the whole week on a single row.
        recycleViewWeekTime.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycleViewWeekTime.setAdapter(week2Adapter);
        week2Adapter.setNewInstance(list);
        week2Adapter.notifyDataSetChanged();
        // Switching days clears time, so a slot picked on another day cannot be booked with the
        // new date. Only the tapped cell and any previously checked cells are redrawn. The spinner
        // is shown before the new request, and model() hides it.
        week2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WeekBean bean = week2Adapter.getData().get(position);
                date = bean.date;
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
    protected String provideButton() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "预约时间";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_yuyueshijian_show;
    }


    @Override
    public YuyueTimePresenter createPresenter() {
        return new YuyueTimePresenter();
    }

    /**
     * Splits the response by fixed position: indexes 0–4 go to the morning, 5–9 to the afternoon
     * and 10–13 to the evening. Fewer than 14 entries throws an IndexOutOfBoundsException, and
     * entries past index 13 are ignored. On the first load no dialog exists yet, hence the null
     * check.
     */
    @Override
    public void model(ArrayList<YuyueTimeBean> data) {
        if (loadingDialog != null) {
            hiddenDialog();
        }
        List<YuyueTimeBean> listAm = new ArrayList<>();
        listAm.add(data.get(0));
        listAm.add(data.get(1));
        listAm.add(data.get(2));
        listAm.add(data.get(3));
        listAm.add(data.get(4));
        yuyueTimeAdapterAm.setNewInstance(listAm);
        yuyueTimeAdapterAm.notifyDataSetChanged();

        List<YuyueTimeBean> listPm = new ArrayList<>();
        listPm.add(data.get(5));
        listPm.add(data.get(6));
        listPm.add(data.get(7));
        listPm.add(data.get(8));
        listPm.add(data.get(9));
        yuyueTimeAdapterPm.setNewInstance(listPm);
        yuyueTimeAdapterPm.notifyDataSetChanged();

        List<YuyueTimeBean> listWanshang = new ArrayList<>();
        listWanshang.add(data.get(10));
        listWanshang.add(data.get(11));
        listWanshang.add(data.get(12));
        listWanshang.add(data.get(13));
        yuyueTimeAdapterWanshang.setNewInstance(listWanshang);
        yuyueTimeAdapterWanshang.notifyDataSetChanged();

    }

    /**
     * Null until a slot is tapped and reset to null on every day change; confirm refuses to
     * proceed while it is empty.
     */
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity once the superclass
        // has finished creating it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_qiehuanmendian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Blocks confirm with a warning until a slot has been chosen for the current date.
                if (StringUtil.isEmpty(time)) {
                    ToolsUtils.showWarning("请选择预约时间");
                } else {

                    // For type "3", no booking request is sent here. The course, first store and
                    // "date time" string are passed on with starte_num 1, and this screen closes.
                    if ("3".equals(type)) {

                        startActivity(new Intent(getContext(), SijiaoQuerenDingdanActivity.class)
                                .putExtra("course_id", course_id)
                                .putExtra("store_id", sijiaoKechengDetailBean.store.get(0).store_id + "")
                                .putExtra("time", date + " " + time)
                                .putExtra("type",type)
                                .putExtra("starte_num", 1));
                        finishActivity();
                    } else {
                        // The direct booking sends the logged-in user's token and id, the course,
                        // the first store, a count of "1", pay_type 5 and the appointment as the
                        // selected day and slot joined by one space.
                        Map<String, Object> params = new HashMap<>();
                        params.put("token", BaseApp.getmUtil().getLogininfo().token);
                        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        params.put("course_id", course_id);
                        params.put("store_id", sijiaoKechengDetailBean.store.get(0).store_id + "");
                        params.put("course_num", "1");
                        params.put("pay_type", 5);
                        params.put("appoint_time", date + " " + time);//预约时间
                        // Logs the request parameters as JSON under the "okhttp" tag before
                        // sending.
                        ToolsUtils.print("okhttp", new Gson().toJson(params));
                        HttpUtils.payPCourse(new SubscriberRes<PayBean>() {
                            @Override
                            public void onSuccess(PayBean data) {
                                // Posts YuyueSuccessBean on the default EventBus so other
                                // subscribers learn of the booking, then opens the success screen
                                // with the returned order_data and closes this one.
                                EventBus.getDefault().post(new YuyueSuccessBean());
                                startActivity(new Intent(getContext(), YuyueSuccessActvity.class).putExtra("order_data", data.order_data));
                                finishActivity();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                            }
                        }, params);
                    }


                }
                break;
            // Tapping the store-switch text has no effect.
            case R.id.tv_qiehuanmendian:
                break;
        }
    }
}
