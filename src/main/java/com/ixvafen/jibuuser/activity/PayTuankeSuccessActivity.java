/*
 * Shows a booking confirmation after payment, using the OrderDataBean passed in the launching
 * Intent under "order_data" and an int "type" extra. initAllMembersView fills the labels, the
 * payment-method text and the appointment-time row from that bean. The view-order button opens
 * OrderCourseActivity with the same type and then finishes this screen.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.OrderDataBean;

public class PayTuankeSuccessActivity extends ToolBarActivity {
    @BindView(R.id.tv_view_order)
    TextView tvViewOrder;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_shangkeshijian)
    TextView tvShangkeshijian;
    @BindView(R.id.view_shangkeshijian)
    View viewShangkeshijian;
    @BindView(R.id.ll_shangkeshijian)
    RelativeLayout llShangkeshijian;
    /**
     * Course type read from the Intent in initAllMembersView and reused when opening the order
     * list, so it is null until initAllMembersView has run.
     */
    Integer type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Defaults to 1 when the extra is absent, and only 2 selects the small-group label further
        // down. Any other value, including the default, shows the group-class label.
        type = getIntent().getIntExtra("type",1);
        OrderDataBean order_data= (OrderDataBean) getIntent().getSerializableExtra("order_data");
        tvViewOrder.setText("查看订单");
        tv_head.setText("预约成功");
        tvStatus.setText("预约成功！");
        tvOrderNum.setText(order_data.order_course_nums);
        // The payment code is compared as a string, with the constant on the left so a null
        // pay_type simply matches nothing. Codes "1" to "4" each set a fixed label, and any other
        // code leaves the text as the layout defines it.
        if ("1".equals(order_data.pay_type)){
            tvPayType.setText("微信支付");
        }else if ("2".equals(order_data.pay_type)){
            tvPayType.setText("支付宝支付");
        }else if ("3".equals(order_data.pay_type)){
            tvPayType.setText("银联支付");
        }else if ("4".equals(order_data.pay_type)){
            tvPayType.setText("余额支付");
        }
        tvPayTime.setText(order_data.addTime);
        // pay_total is concatenated unchanged after the currency sign, so "128.00" is shown as
        // "￥128.00".
        tvMoney.setText("￥"+order_data.pay_total);
        tvAddress.setText(order_data.address);
        tvTeacher.setText(order_data.name);
        tvCourseType.setText(type==2?"小团体":"团课");
        // The appointment-time row and its view are both made visible, because this screen always
        // shows a booked time.
        llShangkeshijian.setVisibility(View.VISIBLE);
        viewShangkeshijian.setVisibility(View.VISIBLE);
        tvShangkeshijian.setText(order_data.appoint_time);

    }

    @Override
    public BasePresenter createPresenter() {
        // The screen only displays Intent data, so it needs no presenter.
        return null;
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
    protected int provideContentViewId() {
        return R.layout.ui_activity_zhifuchenggong;
    }

    @OnClick(R.id.tv_view_order)
    public void onViewClicked() {
        // Passes index 1 and this screen's course type to the order list. finishActivity runs
        // after the new screen has been started.
        startActivity(new Intent(getContext(),OrderCourseActivity.class).putExtra("index",1).putExtra("courseType",type));
        finishActivity();
    }
}
