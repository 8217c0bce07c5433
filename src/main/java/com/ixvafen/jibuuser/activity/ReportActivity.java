/*
 * Shows a personal sport report for a week, month or year, picked by the "report_type" intent
 * extra ("1", "2" or "3"). initAllMembersView chooses the matching date range and headings, loads
 * the avatar and nickname through HttpUtils.my, and passes the range to MySportPresenter. model,
 * the EntityView callback, receives the SportDataBean, fills three totals and draws two line
 * charts. Both charts are built the same way: a fixed number of x slots per report type (7, 30 or
 * 12) is filled by index from report.bodyfiles. One chart plots weight and the other plots
 * per_bodyfat. The share icon saves a bitmap of the fl_all container.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.SportDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.MySportPresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人周报、月报、年报页面
 **/
public class ReportActivity extends ToolBarActivity<MySportPresenter> implements EntityView<SportDataBean> {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_reliang)
    TextView tvReliang;
    @BindView(R.id.tv_shichang)
    TextView tvShichang;
    @BindView(R.id.tv_tianshu)
    TextView tvTianshu;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.chart_tizhi)
    LineChart chartTizhi;
    @BindView(R.id.recycle_view_saishi)
    RecyclerView recycleViewSaishi;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_benzhoujiema)
    TextView tvBenzhoujiema;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_person_title)
    TextView tvPersonTitle;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_all)
    FrameLayout flAll;

    /**
     * Loaded from the assets in initAllMembersView just before the presenter request is made, then
     * applied to the axis labels of both charts.
     */
    private Typeface mTf;

    /**
     * Read once from the intent. Every branch compares it as "1".equals(report_type), so a missing
     * extra simply matches none of them.
     */
    String report_type;//1.周，2.月，3.年

    /**
     * All six bounds come from DateUtil once, when the activity object is built. The chosen pair
     * is then copied into start_date and stop_date.
     */
    String week_start = DateUtil.getWeekStart();
    String week_end = DateUtil.getWeekEnd();

    String month_start = DateUtil.getMonthStart();
    String month_end = DateUtil.getMonthEnd();

    String year_start = DateUtil.getYearStart();
    String year_end = DateUtil.getYearEnd();

    /**
     * Range passed to the presenter, set only by the branch that matches report_type.
     */
    String start_date;
    String stop_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(rlHeader);

        report_type = getIntent().getStringExtra("report_type");
        if ("1".equals(report_type)) {
            tvTitle.setText("周报");
            tvPersonTitle.setText("本周个人周报 ");
            tvBenzhoujiema.setText("本周解码");
            // The header shows "start-end", with each bound reformatted by DateUtil.stringToString
            // using the pattern "yyyy-MM-dd".
            tvTime.setText(DateUtil.stringToString(week_start, "yyyy-MM-dd") + "-" + DateUtil.stringToString(week_end, "yyyy-MM-dd"));

            start_date = week_start;
            stop_date = week_end;
        } else if ("2".equals(report_type)) {
            tvTitle.setText("月报");
            tvPersonTitle.setText("本月个人月报 ");
            tvBenzhoujiema.setText("本月解码");
            tvTime.setText(DateUtil.stringToString(month_start, "yyyy-MM-dd") + "-" + DateUtil.stringToString(month_end, "yyyy-MM-dd"));

            start_date = month_start;
            stop_date = month_end;
        } else if ("3".equals(report_type)) {
            tvTitle.setText("年报");
            tvPersonTitle.setText("本年个人年报 ");
            tvBenzhoujiema.setText("本年解码");
            tvTime.setText(DateUtil.stringToString(year_start, "yyyy-MM-dd") + "-" + DateUtil.stringToString(year_end, "yyyy-MM-dd"));
            start_date = year_start;
            stop_date = year_end;

        }
        // The profile request runs on its own, separate from the report request made through the
        // presenter two lines below.
        getData();
        mTf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        presenter.getData(start_date, stop_date, report_type);
    }

    /**
     * Reads token and user_id from the stored login info and asks for the user's profile. Any
     * exception thrown while building or issuing this request is caught and dropped, so
     * initAllMembersView still goes on to the report request.
     */
    public void getData() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            HttpUtils.my(new SubscriberRes<MyInfoBean>() {
                @Override
                public void onSuccess(MyInfoBean data) {

                    // Loads head_img into the circular avatar view through TextUtil.getImagePath.
                    TextUtil.getImagePath(getContext(), data.user.head_img, ivHead, 1, true);
                    tvNickname.setText(data.user.nickname);

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();

                }
            }, map);
        } catch (Exception ex) {

        }

    }

    @Override
    public MySportPresenter createPresenter() {
        return new MySportPresenter();
    }

    @Override
    public void model(SportDataBean data) {
        // Prefixing with "" turns sport_time and sport_kaluli into strings before setText.
        tvShichang.setText("" + data.report.sport_time);
        tvReliang.setText("" + data.report.sport_kaluli);
        tvTianshu.setText(data.report.sport_days);

        // Both charts are drawn from the same data object, one after the other.
        setChartTizhong(data);
        setChartTizhi(data);

    }

    /**
     * Builds the weight chart. The slot count depends on report_type: 7 for a week, 30 for a
     * month, 12 for a year. Slot i takes bodyfiles[i].weight parsed with Float.valueOf while i is
     * at most the last index, and 0 after that. For example, a week with 3 entries gives lastIndex
     * 2, so slots 0 to 2 hold the weights and slots 3 to 6 hold 0. An empty list gives lastIndex
     * -1, so every slot is 0.
     */
    public void setChartTizhong(SportDataBean data) {
        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(5, false);
        // The left axis starts at 0, so zero-filled slots sit on the baseline. The right axis is
        // set up the same way but then disabled.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        List<String> xAxisValues = new ArrayList<>();
        xAxisValues.clear();
        ArrayList<Entry> values = new ArrayList<>();
        int lastIndex = data.report.bodyfiles.size() - 1;
        if ("1".equals(report_type)) {
            // Weekly labels run from 周一 to 周日 for slots 0 to 6. Monthly and yearly labels are the
            // 1-based slot number, so slot 0 is labelled "1".
            for (int i = 0; i < 7; i++) {
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).weight) : Float.valueOf("0");
                values.add(new Entry(i, val));
                switch (i) {
                    case 0:
                        xAxisValues.add("周一");
                        break;
                    case 1:
                        xAxisValues.add("周二");
                        break;
                    case 2:
                        xAxisValues.add("周三");
                        break;
                    case 3:
                        xAxisValues.add("周四");
                        break;
                    case 4:
                        xAxisValues.add("周五");
                        break;
                    case 5:
                        xAxisValues.add("周六");
                        break;
                    case 6:
                        xAxisValues.add("周日");
                        break;
                }
            }
        } else if ("2".equals(report_type)) {
            for (int i = 0; i < 30; i++) {
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).weight) : Float.valueOf("0");
                values.add(new Entry(i, val));
                xAxisValues.add((i + 1) + "");
            }
        } else if ("3".equals(report_type)) {
            for (int i = 0; i < 12; i++) {
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).weight) : Float.valueOf("0");
                values.add(new Entry(i, val));
                xAxisValues.add((i + 1) + "");
            }
        }

        chart.invalidate();
        // Stretches the viewport horizontally: 1x for a week, 4x for a month, 1.4x for a year.
        // With 30 monthly slots at 4x, only about 7 or 8 of them fit in the visible width at once.
        Matrix matrix = new Matrix();
        if ("1".equals(report_type)) {
            matrix.postScale(1f, 1f);// 横向放大
        } else if ("2".equals(report_type)) {
            matrix.postScale(4f, 1f);// 横向放大
        } else if ("3".equals(report_type)) {
            matrix.postScale(1.4f, 1f);// 横向放大
        }
        chart.getViewPortHandler().refresh(matrix, chart, false);

        chart.animateX(1000);

        xAxis.setAxisMinimum(0);
        // The x axis spans 0 to the slot count, for example 0 to 7 for a week. Centred labels are
        // drawn between the axis steps.
        xAxis.setAxisMaximum(values.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // Maps an axis value to a label by taking its absolute value as an int, modulo the
                // list size. For example, weekly value 7.5 becomes 7 % 7 = 0, which gives 周一. Any
                // value therefore lands inside the list.
                return xAxisValues.get((int) Math.abs(value) % xAxisValues.size());
            }
        });

        LineDataSet set1;
        // The label is left empty because the legend is disabled below.
        set1 = new LineDataSet(values, "");

        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(Color.rgb(248, 113, 31));
        set1.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);

        chart.getLegend().setEnabled(false);  // 不显示图例
        chart.setHighlightPerDragEnabled(false);   //是否突出显示
        chart.setScaleXEnabled(false);   //可沿x轴缩放
        chart.setScaleYEnabled(false);  //可沿Y轴缩放
        chart.setScaleEnabled(false); //是否可以缩放 x和y轴, 默认是true

        // set data
        chart.setData(new LineData(dataSets));
        // Redraws with the new data set and animates its x reveal over 750 ms.
        chart.invalidate();
        chart.animateX(750);
    }

    /**
     * Builds the body-fat chart on chartTizhi in the same way as setChartTizhong, but plots
     * per_bodyfat instead of weight. The two methods are kept in step by hand, so any change to
     * slot counts, labels or scale should be made in both.
     */
    public void setChartTizhi(SportDataBean data) {
        XAxis xAxis = chartTizhi.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);


        YAxis leftAxis = chartTizhi.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chartTizhi.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        List<String> xAxisValues = new ArrayList<>();
        xAxisValues.clear();
        ArrayList<Entry> values = new ArrayList<>();
        int lastIndex = data.report.bodyfiles.size() - 1;
        if ("1".equals(report_type)) {
            for (int i = 0; i < 7; i++) {
                // Entries past the last bodyfiles index get 0, just as on the weight chart.
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat) : Float.valueOf("0");
                values.add(new Entry(i, val));
                switch (i) {
                    case 0:
                        xAxisValues.add("周一");
                        break;
                    case 1:
                        xAxisValues.add("周二");
                        break;
                    case 2:
                        xAxisValues.add("周三");
                        break;
                    case 3:
                        xAxisValues.add("周四");
                        break;
                    case 4:
                        xAxisValues.add("周五");
                        break;
                    case 5:
                        xAxisValues.add("周六");
                        break;
                    case 6:
                        xAxisValues.add("周日");
                        break;
                }
            }
        } else if ("2".equals(report_type)) {
            for (int i = 0; i < 30; i++) {
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat) : Float.valueOf("0");
                values.add(new Entry(i, val));
                xAxisValues.add((i + 1) + "");
            }
        } else if ("3".equals(report_type)) {
            for (int i = 0; i < 12; i++) {
                float val = i <= lastIndex ? Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat) : Float.valueOf("0");
                values.add(new Entry(i, val));
                xAxisValues.add((i + 1) + "");
            }
        }

        chartTizhi.invalidate();

        Matrix matrix = new Matrix();
        if ("1".equals(report_type)) {
            matrix.postScale(1f, 1f);// 横向放大
        } else if ("2".equals(report_type)) {
            // Same 4x month stretch as the weight chart, so both charts show the same span of
            // slots.
            matrix.postScale(4f, 1f);// 横向放大
        } else if ("3".equals(report_type)) {
            matrix.postScale(1.4f, 1f);// 横向放大
        }
        chartTizhi.getViewPortHandler().refresh(matrix, chartTizhi, false);

        chartTizhi.animateX(1000);

        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(values.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // Same modulo lookup as the weight chart, keeping any axis value inside the label
                // list.
                return xAxisValues.get((int) Math.abs(value) % xAxisValues.size());
            }
        });

        LineDataSet set1;
        set1 = new LineDataSet(values, "");

        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(Color.rgb(248, 113, 31));
        set1.setDrawValues(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        chartTizhi.getDescription().setEnabled(false);
        chartTizhi.setDrawGridBackground(false);

        chartTizhi.getLegend().setEnabled(false);  // 不显示图例
        chartTizhi.setHighlightPerDragEnabled(false);   //是否突出显示
        chartTizhi.setScaleXEnabled(false);   //可沿x轴缩放
        chartTizhi.setScaleYEnabled(false);  //可沿Y轴缩放
        chartTizhi.setScaleEnabled(false); //是否可以缩放 x和y轴, 默认是true

        // set data
        chartTizhi.setData(new LineData(dataSets));
        // Redraws with the data set and animates over 750 ms.
        chartTizhi.invalidate();
        chartTizhi.animateX(750);
    }

    @Override
    protected String provideTitle() {
        // Null title and button, since rlHeader supplies its own title text and back icon.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // One layout serves all three report types; only the texts and slot counts differ.
        return R.layout.ui_activity_zhoubao;
    }

    @OnClick({R.id.iv_fanhui, R.id.iv_share})
    public void onViewClicked(View view) {
        // The back icon finishes the activity. The share icon captures fl_all as a bitmap and
        // hands it to TextUtil.saveBitmap.
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.iv_share:

                //获取flAll内的截屏并保存
                Bitmap screen = TextUtil.getViewBitmap(flAll);
                TextUtil.saveBitmap(getContext(), screen);
                break;
        }
    }
}
