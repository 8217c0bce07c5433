/*
 * Second page of making a weight plan: it takes height and current weight from the launching
 * intent, shows an ideal weight range and a per-day loss summary, and sends the plan to the
 * server. Two text watchers recompute the summary whenever the target-weight or day field changes.
 * The plus/minus buttons write the counters back into those same fields, which fires the watchers
 * again. The counters plan_weight and plan_day are shared between the click handler and the submit
 * request, and each click first resyncs them from the fields. Submitting calls
 * HttpUtils.addWeightPlan and closes the screen on success.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 制定计划 第二页
 */
public class PlanTwoActivity extends ToolBarActivity {

    @BindView(R.id.iv_jia_weight)
    ImageView ivJiaWeight;
    @BindView(R.id.iv_jian_weight)
    ImageView ivJianWeight;
    @BindView(R.id.tv_weight)
    EditText tvWeight;
    @BindView(R.id.iv_jia_time)
    ImageView ivJiaTime;
    @BindView(R.id.iv_jian_time)
    ImageView ivJianTime;
    @BindView(R.id.tv_day)
    EditText tvDay;
    @BindView(R.id.tv_jihuajianzhong)
    TextView tvJihuajianzhong;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_zuijia)
    TextView tvZuijia;
    /**
     * current_weight and height are read from intent extras in initAllMembersView, are 0 when an
     * extra is absent, and are sent unchanged with the plan.
     */
    Integer current_weight;
    /**
     * These defaults hold until the fields contain whole numbers. The counters parse with
     * Integer.valueOf, so typing "60.5" updates the summary through Double.valueOf but leaves
     * plan_weight at its last value.
     */
    Integer plan_weight = 50;
    Integer plan_day = 30;
    Integer height;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        height = getIntent().getIntExtra("height", 0);
        current_weight = getIntent().getIntExtra("current_weight", 0);
        //最佳体重
        double idealWeight = (height - 80) * 0.7;
        // The range is ±10% of (height - 80) * 0.7, truncated by intValue: height 170 gives 63.0,
        // so 56.7 and 69.3 show as 56kg~69kg.
        Double zuidititizhong = idealWeight * 0.9;
        Double zuigaotizhong = idealWeight * 1.1;
        tvZuijia.setText("您的最佳体重:" + zuidititizhong.intValue() + "kg~" + zuigaotizhong.intValue() + "kg");
        // The initial summary assumes the default target of 50 kg over 30 days, written here as
        // literals rather than read from plan_weight and plan_day: current 80 gives (80 - 50) / 30
        // = 1.0 kg per day.
        double v = Math.round((current_weight - 50) / 30.0 * 100.0) / 100.0;
        tvJihuajianzhong.setText("计划减重30天，平均每天减重" + v + "kg");

        // Both watchers run the same computation, current weight minus target divided by days, so
        // editing either field refreshes the summary.
        tvWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String weight = tvWeight.getText().toString();
                String day = tvDay.getText().toString();
                // 输入框清空时不计算
                if (weight.isEmpty() || day.isEmpty()) {
                    return;
                }
                // This rounds to two decimals again: current 70, target 60 and 7 days give 1.4286,
                // shown as 1.43. Text that Double.valueOf or Integer.valueOf cannot parse leaves
                // the last summary.
                try {
                    double v = Math.round((current_weight - Double.valueOf(weight)) / Integer.valueOf(day) * 100) / 100.0;
                    tvJihuajianzhong.setText("计划减重" + day + "天，平均每天减重" + v + "kg");
                } catch (NumberFormatException ignored) {
                }
            }
        });
        // This mirrors the weight watcher; setText from the plus/minus buttons also lands here.
        tvDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String weight = tvWeight.getText().toString();
                String day = tvDay.getText().toString();
                // 输入框清空时不计算
                if (weight.isEmpty() || day.isEmpty()) {
                    return;
                }
                try {
                    double v = Math.round((current_weight - Double.valueOf(weight)) / Integer.valueOf(day) * 100) / 100.0;
                    tvJihuajianzhong.setText("计划减重" + day + "天，平均每天减重" + v + "kg");
                } catch (NumberFormatException ignored) {
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_zhidingjihua2;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "制定计划";
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * This handler is bound to all five controls. The counters are resynced first, so a plus or
     * minus steps from whatever was typed: typing 65 and then pressing plus gives 66.
     */
    @OnClick({R.id.iv_jia_weight, R.id.iv_jian_weight, R.id.iv_jia_time, R.id.iv_jian_time, R.id.tv_next})
    public void onViewClicked(View view) {
        // The counters follow typed text first; an emptied field keeps its last value.
        try { if (!tvWeight.getText().toString().isEmpty()) plan_weight = Integer.valueOf(tvWeight.getText().toString()); } catch (NumberFormatException ignored) { }
        try { if (!tvDay.getText().toString().isEmpty()) plan_day = Integer.valueOf(tvDay.getText().toString()); } catch (NumberFormatException ignored) { }
        switch (view.getId()) {
            case R.id.iv_jia_weight://目标体重+
                plan_weight++;
                // setText fires the weight watcher, which refreshes the per-day summary.
                tvWeight.setText(plan_weight + "");
                break;
            case R.id.iv_jian_weight:
                // The minus button only steps down while the target is above 30, so it never takes
                // it below 30; at 30 or less the field is left as is.
                if (plan_weight > 30) {
                    plan_weight--;
                    tvWeight.setText(plan_weight + "");
                }
                break;
            case R.id.iv_jia_time:
                plan_day++;
                tvDay.setText(plan_day + "");
                break;
            case R.id.iv_jian_time:
                // Days only step down while above 1, so the minus button never takes the count
                // below 1.
                if (plan_day > 1) {
                    plan_day--;
                    tvDay.setText(plan_day + "");
                }
                break;
            case R.id.tv_next:
                //添加体重计划
                Map<String, Object> params = new HashMap<>();
                // The request carries the login info's token and user id, the intent values and
                // the resynced counters. An empty field sends its counter's last value, initially
                // 50 kg and 30 days.
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                params.put("height", height);
                params.put("now_weight", current_weight);
                params.put("target_weight", plan_weight);
                params.put("target_day", plan_day);
                // On success a toast is shown and the activity finishes; onCompleted only defers
                // to the base subscriber.
                HttpUtils.addWeightPlan(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object bean) {
                        ToolsUtils.showSuccess("添加成功");
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, params);
                break;
        }
    }
}
