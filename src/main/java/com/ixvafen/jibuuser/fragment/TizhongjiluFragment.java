/*
 * Shows the user's current weight, the target weight (or a prompt to set one) and a seven-day
 * weight line chart, and lets the user record a new weight. initAllMembersView asks the presenter
 * for data, and model renders a TiceshujuBean into the text views and the chart. Tapping the
 * record button opens a reusable popup whose confirmation posts the weight through
 * HttpUtils.addWeight and, on success, requests the data again. The typeface loaded at setup is
 * shared with model for the axis labels.
 */
package com.ixvafen.jibuuser.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.PlanOneActivity;
import com.ixvafen.jibuuser.activity.WeightRecordActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarFragment;
import com.ixvafen.jibuuser.bean.TiceshujuBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.TizhongPopup;
import com.ixvafen.jibuuser.presenter.TiceshujuPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TizhongjiluFragment extends ToolBarFragment<TiceshujuPresenter> implements EntityView<TiceshujuBean> {
    @BindView(R.id.tv_dangqiantizhong)
    TextView tvDangqiantizhong;
    @BindView(R.id.tv_zhiding_jihua)
    TextView tvZhidingJihua;
    @BindView(R.id.tv_target_weight)
    TextView tvTargetWeight;
    @BindView(R.id.tv_target_desc)
    TextView tvTargetDesc;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.tv_lishishuju)
    TextView tvLishishuju;
    @BindView(R.id.tv_jilutizhong)
    TextView tvJilutizhong;
    @BindView(R.id.tv_ticeyiceliang)
    TextView tvTiceyiceliang;

    /**
     * Loaded from the app assets in initAllMembersView and applied to both chart axes in model.
     */
    private Typeface mTf;

    @Override
    public TiceshujuPresenter createPresenter() {
        return new TiceshujuPresenter();
    }

    @Override
    protected void initAllMembersView(View view) {
        super.initAllMembersView(view);
        presenter.getData();
        mTf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");

    }

    /**
     * Created on the first tap of the record button and kept for later taps.
     */
    TizhongPopup tizhongPopup;

    @Override
    public void model(TiceshujuBean ticeshujuBean) {
        // An empty current weight shows "--", so the label reads "--kg" rather than "kg".
        tvDangqiantizhong.setText((!StringUtil.isEmpty(ticeshujuBean.now_weight) && ticeshujuBean.now_weight != null
                ? ticeshujuBean.now_weight : "--") + "kg");
        // With a target set, the label shows it and the description is hidden; without one, the
        // label becomes the "make a weight plan" prompt and the description is shown.
        if (!StringUtil.isEmpty(ticeshujuBean.target_weight)) {
            tvTargetWeight.setText("目标体重：" + ticeshujuBean.target_weight + "kg");
            tvTargetDesc.setVisibility(View.GONE);
        } else {
            tvTargetWeight.setText("制定体重计划");
            tvTargetDesc.setVisibility(View.VISIBLE);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(5, false);
        // A zero floor keeps days without a recorded weight, which are plotted as 0, on the
        // baseline and inside the visible range.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);


        rightAxis.setEnabled(false);

        // Holds the Monday-to-Sunday labels; the entry index doubles as the label index.
        final List<String> xDefaultList = new ArrayList<>();
        xDefaultList.clear();
        ArrayList<Entry> chartList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Empty weights become 0; a non-empty value that is not a number makes Float.valueOf
            // throw.
            chartList.add(new Entry(i, Float.valueOf(StringUtil.isEmpty(ticeshujuBean.weight_trends.get(i).weight) ? "0" : ticeshujuBean.weight_trends.get(i).weight)));
            switch (i) {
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
        chart.invalidate();
        // Refreshing the viewport with an identity scale resets any zoom or pan left over from an
        // earlier render.
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        chart.getViewPortHandler().refresh(matrix, chart, false);
        chart.animateX(1000);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0);

        // With seven entries the axis runs from 0 to 6, and granularity 1 gives one label per day.
        xAxis.setAxisMaximum(chartList.size() - 1);

        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an axis value to its day label. Math.abs and the modulo keep the index
                // inside the list, so 8 would wrap to 1 (Tuesday).
                return xDefaultList.get((int) Math.abs(value) % xDefaultList.size());
            }
        });
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        LineDataSet lineDataSet = new LineDataSet(chartList, "");

        lineDataSet.setLineWidth(2.5f);
        lineDataSet.setCircleRadius(4.5f);
        lineDataSet.setHighLightColor(Color.rgb(248, 113, 31));
        lineDataSet.setDrawValues(false);


        lineDataSets.add(lineDataSet);
        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        // Dragging across the chart does not move the highlight.
        chart.setHighlightPerDragEnabled(false);
        chart.setData(new LineData(lineDataSets));
        chart.invalidate();
        chart.animateX(750);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_tizhongjilu;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    /**
     * The history text and the history row both open the weight record screen.
     */
    @OnClick({R.id.tv_lishishuju,R.id.tv_zhiding_jihua,R.id.tv_jilutizhong,R.id.rl_tizhonglishijilu,R.id.tv_ticeyiceliang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lishishuju:
            case R.id.rl_tizhonglishijilu:
                startActivity(WeightRecordActivity.class);
                break;
            case R.id.tv_zhiding_jihua:
                startActivity(PlanOneActivity.class);
                break;
            case R.id.tv_jilutizhong:
                if (tizhongPopup==null){
                    tizhongPopup = new TizhongPopup(getContext());
                }

                // The popup is shown only if it is not already open, so repeated taps do not stack
                // it.
                if (!tizhongPopup.isShow())
                    new XPopup.Builder(getContext()).asCustom(tizhongPopup).show();
                // The listener is set on every tap and replaces the previous one. Confirming sends
                // the login token, user id and entered weight.
                tizhongPopup.setMyClickListener(new TizhongPopup.MyClickListener() {
                    @Override
                    public void click(String weight) {
                        //确认按钮
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map.put("weight", weight);

                        HttpUtils.addWeight(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object data) {
                                // After a successful save the data is requested again, so the new
                                // value can replace the old figures.
                                presenter.getData();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map);
                    }
                });

                break;
        }
    }
}
