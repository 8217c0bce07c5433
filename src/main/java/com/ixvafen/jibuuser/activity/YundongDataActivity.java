/*
 * Shows a user's workout statistics and two line charts of body data for a week, month or year,
 * fetched through MySportPresenter. At start-up it shows the current week's range and requests
 * that week's data. The presenter delivers results to model(), which fills the summary text views
 * and rebuilds both charts from report.bodyfiles. The period tabs change report_type and reset the
 * range to the current period, while the arrows step the active period backwards or forwards.
 * Every request sends start_date/stop_date, so each click handler updates those two fields before
 * calling getData.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.SportDataBean;
import com.ixvafen.jibuuser.presenter.MySportPresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.List;

public class YundongDataActivity extends ToolBarActivity<MySportPresenter> implements EntityView<SportDataBean> {

    @BindView(R.id.iv_my_fanhui)
    ImageView ivMyFanhui;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_leijiduanlian)
    TextView tvLeijiduanlian;
    @BindView(R.id.tv_leijixiaohao)
    TextView tvLeijixiaohao;
    @BindView(R.id.tv_leijidaka)
    TextView tvLeijidaka;
    @BindView(R.id.tv_daodian_num)
    TextView tvDaodianNum;
    @BindView(R.id.tv_sike_num)
    TextView tvSikeNum;
    @BindView(R.id.tv_tuanti_num)
    TextView tvTuantiNum;
    @BindView(R.id.tv_xiaotuanti_num)
    TextView tvXiaotuantiNum;
    @BindView(R.id.tv_zhoubao)
    TextView tvZhoubao;
    @BindView(R.id.view_zhoubao)
    View viewZhoubao;
    @BindView(R.id.ll_zhoubao)
    LinearLayout llZhoubao;
    @BindView(R.id.tv_yuebao)
    TextView tvYuebao;
    @BindView(R.id.view_yuebao)
    View viewYuebao;
    @BindView(R.id.ll_yueao)
    LinearLayout llYueao;
    @BindView(R.id.tv_nianbao)
    TextView tvNianbao;
    @BindView(R.id.view_nainbao)
    View viewNainbao;
    @BindView(R.id.ll_nianbao)
    LinearLayout llNianbao;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.chart_tizhi)
    LineChart chartTizhi;
    @BindView(R.id.tv_tian)
    TextView tvTian;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;
    @BindView(R.id.tv_reliang)
    TextView tvReliang;

    /**
     * Created lazily on the first showDialog() call. Until then it is null, so an early
     * hiddenDialog() throws inside its try block and does nothing.
     */
    SimpleLoadingDialog loadingDialog;

    /**
     * Reuses the same dialog instance on every call, so repeated calls never stack extra dialogs.
     * Any exception from creating or showing it is swallowed.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(getContext());
            }
            loadingDialog.showFirst("请稍后...");
        }catch (Exception e){}
    }
    public void hiddenDialog() {
        try {
            loadingDialog.cancel();
        }catch (Exception e){}
    }
    /**
     * Period selector checked by every branch in this class: "1" is week, "2" is month and "3" is
     * year. Any other value leaves the dates unchanged in the arrow handlers and produces empty
     * charts.
     */
    String report_type="1";
    /**
     * Each period keeps its own start/end pair, so the arrows step from wherever that period was
     * last moved. A tab click resets its pair to the current period.
     */
    String week_start = DateUtil.getWeekStart();
    String week_end = DateUtil.getWeekEnd();
    String month_start = DateUtil.getMonthStart();
    String month_end = DateUtil.getMonthEnd();
    String year_start = DateUtil.getYearStart();
    String year_end = DateUtil.getYearEnd();


    private Typeface mTf;

    /**
     * The range actually sent to the presenter. It mirrors the pair of the active period and
     * starts on the current week to match the initial report_type of "1".
     */
    String start_date =  DateUtil.getWeekStart();
    String stop_date = DateUtil.getWeekEnd();

    /**
     * Sets the status bar to the theme colour and labels the initial week range. It loads mTf
     * before the first data request because both chart builders apply it to their axes when
     * model() runs.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.theme_color)
                .init();
        tvTime.setText(week_start + "至" + week_end);


            mTf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
            presenter.getData(start_date,stop_date,report_type);

    }

    @Override
    public MySportPresenter createPresenter() {
        return new MySportPresenter();
    }

    /**
     * Concatenating with "" turns the numeric totals into text. sport_days is passed as-is.
     * data.report and its bodyfiles list must be non-null, because both chart builders dereference
     * them.
     */
    @Override
    public void model(SportDataBean data) {
        tvLeijiduanlian.setText(data.total_time + "");
        tvLeijixiaohao.setText(data.kaluli + "");
        tvLeijidaka.setText(data.card_time + "");
        tvDaodianNum.setText(data.store_time + "");
        tvSikeNum.setText(data.private_course + "");
        tvTuantiNum.setText(data.league_course + "");
        tvXiaotuantiNum.setText(data.smallgroup_course + "");

        tvShijian.setText(data.report.sport_time + "");
        tvReliang.setText(data.report.sport_kaluli + "");
        tvTian.setText(data.report.sport_days);
        setChartTizhong(data);
        setChartTizhi(data);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_yundongshuju;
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
        ButterKnife.bind(this);
    }

    /**
     * One handler serves back, both arrows and the three period tabs. Every branch except back
     * ends by requesting data for the updated start_date/stop_date.
     */
    @OnClick({R.id.iv_my_fanhui, R.id.iv_next, R.id.ll_yueao, R.id.ll_nianbao, R.id.iv_pre, R.id.ll_zhoubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_fanhui:
                finishActivity();
                break;

            // Advances the active period's pair by one step through DateUtil and relabels the
            // range. It then copies the pair into start_date/stop_date so the request below uses
            // it. For example, week "A至B" becomes the week after A through the week after B.
            case R.id.iv_next:
                if ("1".equals(report_type)){
                    //下一周
                    week_start = DateUtil.getNextWeekDate(week_start);
                    week_end = DateUtil.getNextWeekDate(week_end);
                    tvTime.setText(week_start + "至" + week_end);

                    start_date = week_start;
                    stop_date = week_end;
                }else if ("2".equals(report_type)){
                    //下一月
                    month_start = DateUtil.getNextMonthStart(month_start);
                    month_end = DateUtil.getNextMonthEnd(month_end);
                    tvTime.setText(month_start + "至" + month_end);

                    start_date = month_start;
                    stop_date = month_end;
                }else if ("3".equals(report_type)){
                    //下一年
                    year_start = DateUtil.getNextYearStart(year_start);
                    year_end = DateUtil.getNextYearEnd(year_end);
                    tvTime.setText(year_start + "至" + year_end);

                    start_date = year_start;
                    stop_date = year_end;
                }
                presenter.getData(start_date,stop_date,report_type);
                break;
            // Mirror of the next arrow: it moves the active period's pair back by one week, month
            // or year before requesting data.
            case R.id.iv_pre:
                if ("1".equals(report_type)){
                    //上一周
                    week_start = DateUtil.getPreWeekDate(week_start);
                    week_end = DateUtil.getPreWeekDate(week_end);
                    tvTime.setText(week_start + "至" + week_end);

                    start_date = week_start;
                    stop_date = week_end;
                }else if ("2".equals(report_type)){
                    //上一月
                    month_start = DateUtil.getPreMonthStart(month_start);
                    month_end = DateUtil.getPreMonthEnd(month_end);
                    tvTime.setText(month_start + "至" + month_end);

                    start_date = month_start;
                    stop_date = month_end;
                }else if ("3".equals(report_type)){
                    //上一年
                    year_start = DateUtil.getPreYearStart(year_start);
                    year_end = DateUtil.getPreYearEnd(year_end);
                    tvTime.setText(year_start + "至" + year_end);

                    start_date = year_start;
                    stop_date = year_end;
                }
                presenter.getData(start_date,stop_date,report_type);

                break;
            // The year tab resets the year range to the current year and switches report_type to
            // "3". Only the year tab's underline view is visible and only its text uses the theme
            // colour, while the other two tabs are greyed.
            case R.id.ll_nianbao:
                year_start=DateUtil.getYearStart();
                year_end=DateUtil.getYearEnd();

                start_date =  DateUtil.getYearStart();
                stop_date = DateUtil.getYearEnd();
                tvTime.setText(year_start + "至" + year_end);
                report_type="3";
                viewZhoubao.setVisibility(View.GONE);
                viewYuebao.setVisibility(View.GONE);
                viewNainbao.setVisibility(View.VISIBLE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                presenter.getData(start_date,stop_date,report_type);
                break;
            // The month tab follows the same pattern as the year tab, with report_type "2" and the
            // current month's range.
            case R.id.ll_yueao:
                month_start=DateUtil.getMonthStart();
                month_end=DateUtil.getMonthEnd();

                start_date =  DateUtil.getMonthStart();
                stop_date = DateUtil.getMonthEnd();
                tvTime.setText(month_start + "至" + month_end);
                report_type="2";
                viewZhoubao.setVisibility(View.GONE);
                viewYuebao.setVisibility(View.VISIBLE);
                viewNainbao.setVisibility(View.GONE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                presenter.getData(start_date,stop_date,report_type);
                break;
            // The week tab restores the initial state: the current week, report_type "1" and the
            // week tab highlighted.
            case R.id.ll_zhoubao:
                week_start = DateUtil.getWeekStart();
                week_end = DateUtil.getWeekEnd();
                start_date =  DateUtil.getWeekStart();
                stop_date = DateUtil.getWeekEnd();
                tvTime.setText(week_start + "至" + week_end);
                report_type="1";
                viewZhoubao.setVisibility(View.VISIBLE);
                viewYuebao.setVisibility(View.GONE);
                viewNainbao.setVisibility(View.GONE);
                tvZhoubao.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                tvYuebao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                tvNianbao.setTextColor(getContext().getResources().getColor(R.color.theme_black6));
                presenter.getData(start_date,stop_date,report_type);
                break;
        }
    }

    /**
     * Builds the weight chart. It makes one x slot per day of the week (7), per day of the month
     * (30) or per month of the year (12), depending on report_type. Slot i takes
     * bodyfiles[i].weight parsed as a float, and slots past the end of the list are 0. Items
     * beyond the slot count are not plotted. For example, in week mode with 3 records, slots 0–2
     * show the records and slots 3–6 show 0. The right axis is disabled, and the left axis starts
     * at 0.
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
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        //x轴标签
        List<String> xDefaultList = new ArrayList<>();;
        xDefaultList.clear();
        //定义数据集合
        ArrayList<Entry> values = new ArrayList<>();
        values.clear();
        // An empty list gives -1, so every slot falls back to 0 and get(i) is never called.
        int lastIndex=data.report.bodyfiles.size()-1;
        if ("1".equals(report_type)){
            for (int i = 0; i < 7; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).weight):Float.valueOf("0");
                values.add(new Entry(i, val));
                switch (i){
                    case 0:
                        xDefaultList.add("周一");
                        break;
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
                }
            }
        }else if ("2".equals(report_type)){
            for (int i = 0; i < 30; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).weight):Float.valueOf("0");
                values.add(new Entry(i, val));
                xDefaultList.add(i+1+"");
            }
        }else if ("3".equals(report_type)){
            for (int i = 0; i < 12; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).weight):Float.valueOf("0");
                values.add(new Entry(i, val));
                xDefaultList.add(i+1+"");
            }
        }
        //文字小于x值距离
        xAxis.setAxisMinimum(0);
        //文字大于x值距离
        xAxis.setAxisMaximum(values.size() - 1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an axis value to its label. The int cast, abs and modulo keep the index
                // inside the list. For example, 8.0 in week mode gives 8 % 7 = 1, which is the
                // second label.
                return xDefaultList.get(Math.abs((int) value) % xDefaultList.size());
            }
        });
        //折线图表格式
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(Color.rgb(248, 113, 31));
        set1.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        //图例
        chart.getLegend().setEnabled(false);
        //拖动时是否高亮
        chart.setHighlightPerDragEnabled(false);

        //设置能否拖动
        chart.setDragEnabled(true);
        //是否能缩放
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleEnabled(false);

        chart.setData(new LineData(dataSets));
        chart.invalidate();
        // Sets a horizontal zoom per period. Week stays at 1x, so all 7 days fit. Month zooms 4x,
        // showing about a quarter of the 0–29 range at once. Year zooms 1.5x, showing about
        // two-thirds of the 12 months. The y axis is never zoomed.
        Matrix matrix = new Matrix();
        if ("1".equals(report_type)) {
            //缩放
            matrix.postScale(1f, 1f);
        }else if ("2".equals(report_type)){
            //缩放
            matrix.postScale(4f, 1f);
        }else if ("3".equals(report_type)){
            //缩放
            matrix.postScale(1.5f, 1f);
        }
        //缩放模式应用
        chart.getViewPortHandler().refresh(matrix, chart, false);
        //设置动画时间
        chart.animateX(1000);
    }




    /**
     * Builds the second chart in the same way as setChartTizhong. It plots per_bodyfat instead of
     * weight on chartTizhi and uses the same slot counts, zero filling, fixed zoom and drag
     * behaviour.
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


        //x轴标签
        List<String> xDefaultList = new ArrayList<>();;
        xDefaultList.clear();
        //定义数据集合
        ArrayList<Entry> values = new ArrayList<>();
        // As in the weight chart, an empty bodyfiles list gives -1, so all slots are 0.
        int lastIndex=data.report.bodyfiles.size()-1;
        if ("1".equals(report_type)){
            for (int i = 0; i < 7; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat):Float.valueOf("0");
                values.add(new Entry(i, val));
                switch (i){
                    case 0:
                        xDefaultList.add("周一");
                        break;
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
                }
            }
        }else if ("2".equals(report_type)){
            for (int i = 0; i < 30; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat):Float.valueOf("0");
                values.add(new Entry(i, val));
                xDefaultList.add(i+1+"");
            }
        }else if ("3".equals(report_type)){
            for (int i = 0; i < 12; i++) {
                float val = i<=lastIndex?Float.valueOf(data.report.bodyfiles.get(i).per_bodyfat):Float.valueOf("0");
                values.add(new Entry(i, val));
                xDefaultList.add(i+1+"");
            }
        }
        //文字小于x值距离
        xAxis.setAxisMinimum(0);
        //文字大于x值距离
        xAxis.setAxisMaximum(values.size() - 1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Logs every axis value the chart asks to format. The call runs once per drawn
                // label on every redraw.
                ToolsUtils.print("hengzuobiao",""+value);

                return xDefaultList.get(Math.abs((int) value) % xDefaultList.size());
            }
        });

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setHighLightColor(Color.rgb(248, 113, 31));
        set1.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        chartTizhi.getDescription().setEnabled(false);
        chartTizhi.setDrawGridBackground(false);

        //图例
        chartTizhi.getLegend().setEnabled(false);
        //拖动时是否高亮
        chartTizhi.setHighlightPerDragEnabled(false);

        //设置能否拖动
        chartTizhi.setDragEnabled(true);
        //是否能缩放
        chartTizhi.setScaleXEnabled(false);
        chartTizhi.setScaleYEnabled(false);
        chartTizhi.setScaleEnabled(false);


        chartTizhi.setData(new LineData(dataSets));
        chartTizhi.invalidate();
        // Uses the same per-period zoom factors as the weight chart, so both charts show the same
        // span of slots while being dragged.
        Matrix matrix = new Matrix();
        if ("1".equals(report_type)) {
            //缩放
            matrix.postScale(1f, 1f);
        }else if ("2".equals(report_type)){
            //缩放
            matrix.postScale(4f, 1f);
        }else if ("3".equals(report_type)){
            //缩放
            matrix.postScale(1.5f, 1f);
        }

        //缩放模式应用
        chartTizhi.getViewPortHandler().refresh(matrix, chartTizhi, false);
        //设置动画时间
        chartTizhi.animateX(1000);
    }

}
