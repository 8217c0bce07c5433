/*
 * Lets the user set height and weight with plus and minus buttons or by typing, then passes both
 * numbers on to PlanTwoActivity. The two Integer fields hold the working values. Each click in
 * onViewClicked first re-reads the EditTexts into these fields and then applies the step or the
 * navigation, so typed and stepped values end up in one place.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;

public class PlanOneActivity extends ToolBarActivity {

    @BindView(R.id.tv_height)
    EditText tvHeight;
    @BindView(R.id.iv_jia_height)
    ImageView ivJiaHeight;
    @BindView(R.id.iv_jian_height)
    ImageView ivJianHeight;
    @BindView(R.id.tv_weight)
    EditText tvWeight;
    @BindView(R.id.iv_jia_weight)
    ImageView ivJiaWeight;
    @BindView(R.id.iv_jian_weight)
    ImageView ivJianWeight;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Starting values are 180 and 60. The EditTexts are written from these counters, and a click
     * first reads typed text back into them.
     */
    Integer height=180;
    Integer current_weight=60;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_zhidingjihua1;
    }

    @Override
    protected String provideTitle() {// 标题 头部显示
        return "制定计划";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) fills the @BindView fields and wires the @OnClick method; until
        // it runs the fields are null.
        ButterKnife.bind(this);


    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter, and all of the screen's work happens in onViewClicked.
        return null;
    }

    @OnClick({R.id.iv_jia_height, R.id.iv_jia_weight, R.id.iv_jian_height, R.id.iv_jian_weight, R.id.tv_next})
    public void onViewClicked(View view) {
        // An emptied field keeps its last value.
        try { if (!tvHeight.getText().toString().isEmpty()) height = Integer.valueOf(tvHeight.getText().toString()); } catch (NumberFormatException ignored) { }
        // Text that is not a whole number, such as "abc" or a value beyond int range, throws
        // NumberFormatException and the previous value is kept. A height field holding "abc" that
        // was never stepped therefore still yields 180.
        try { if (!tvWeight.getText().toString().isEmpty()) current_weight = Integer.valueOf(tvWeight.getText().toString()); } catch (NumberFormatException ignored) { }
        switch (view.getId()){

            case R.id.iv_jia_height:
                // Increasing has no upper limit, for height or for weight.
                height++;
                tvHeight.setText(""+height);
                break;

            case R.id.iv_jia_weight:
                current_weight++;
                tvWeight.setText(""+current_weight);
                break;

            case R.id.iv_jian_height:
                // Decreasing stops at 30: 31 steps down to 30, while 30 stays at 30. A typed value
                // under 30, such as 25, is kept as it is; minus leaves it at 25, while plus makes
                // it 26.
                if (height>30){
                    height--;
                    tvHeight.setText(""+height);
                }
                break;

            case R.id.iv_jian_weight:
                if (current_weight>30){
                    current_weight--;
                    tvWeight.setText(""+current_weight);
                }
                break;

            case R.id.tv_next:
                // The extras carry the counters, in step with the fields, under "height" and
                // "current_weight".
                startActivity(new Intent(getContext(), PlanTwoActivity.class).putExtra("height",height).putExtra("current_weight",current_weight));
                finishActivity();
                break;

        }
    }
}
