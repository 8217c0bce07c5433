/*
 * Shows the result page after a purchase or booking, built from the OrderDataBean in the
 * "order_data" extra and the "type" extra. type "1" or "2" shows the payment texts and hides the
 * lesson-time row; type "3" shows the booking texts with the appointment time. The same type field
 * then decides where the bottom button leads, and each target closes this page.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.OrderDataBean;

public class PaySijiaoSuccessActivity extends ToolBarActivity {
    @BindView(R.id.iv_col)
    ImageView ivCol;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_back_title)
    TextView tvBackTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_view_order)
    TextView tvViewOrder;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_shangkeshijian)
    TextView tvShangkeshijian;
    @BindView(R.id.view_shangkeshijian)
    View viewShangkeshijian;
    @BindView(R.id.ll_shangkeshijian)
    RelativeLayout llShangkeshijian;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    /**
     * Read in initAllMembersView and read again by onViewClicked; if the extra is missing it is
     * null, no branch matches and the button does nothing.
     */
    String type;

    @Override
    public BasePresenter createPresenter() {
        // No presenter: every value shown comes from the intent.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(PaySijiaoSuccessActivity.this);
    }

    @Override
    protected String provideTitle() {
        return "支付成功";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_zhifuchenggong;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        type = getIntent().getStringExtra("type");
        // Only a first label: types "1" and "2" overwrite it with 立即预约 and "3" with 查看订单 below, so
        // it stays only for other values, where it is 立即预约.
        if ("1".equals(type)) {
            tvViewOrder.setText("查看订单");
        } else {
            tvViewOrder.setText("立即预约");
        }
        type = getIntent().getStringExtra("type");
        // orderData is dereferenced unconditionally below, so the extra must be present for every
        // type.
        OrderDataBean orderData = (OrderDataBean) getIntent().getSerializableExtra("order_data");
        if ("1".equals(type) || "2".equals(type)) {
            tvViewOrder.setText("立即预约");
            tvHead.setText("支付成功");
            tvStatus.setText("支付成功！");
            llShangkeshijian.setVisibility(View.GONE);
            viewShangkeshijian.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            tvViewOrder.setText("查看订单");
            tvHead.setText("预约成功");
            tvStatus.setText("预约成功！");
            llShangkeshijian.setVisibility(View.VISIBLE);
            viewShangkeshijian.setVisibility(View.VISIBLE);
            tvShangkeshijian.setText(orderData.appoint_time);
        }
        tvOrderNum.setText(orderData.order_course_nums);
        //支付方式
        if ("1".equals(orderData.pay_type)) {
            tvPayType.setText("微信支付");
        } else if ("2".equals(orderData.pay_type)) {
            tvPayType.setText("支付宝支付");
        } else if ("3".equals(orderData.pay_type)) {
            tvPayType.setText("银联支付");
        } else if ("4".equals(orderData.pay_type)) {
            tvPayType.setText("余额支付");
        }
        tvPayTime.setText(orderData.addTime);
        // Example: pay_total "99.00" shows as "￥99.00".
        tvMoney.setText("￥" + orderData.pay_total);
        tvAddress.setText(orderData.address);
        tvTeacher.setText(orderData.name);
        // This label is fixed and does not depend on type.
        tvCourseType.setText("一对一私教课");
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @OnClick(R.id.tv_view_order)
    public void onViewClicked() {
        // Types "1" and "2" open the same list at tab index 0 and 1; type "3" opens the other list
        // at index 1.
        if ("1".equals(type) || "2".equals(type)) {
            if ("1".equals(type)) {
                startActivity(new Intent(getContext(), OrderCourseDaiyuyueActivity.class)
                        .putExtra("index", 0)
                );
            } else if ("2".equals(type)) {
                startActivity(new Intent(getContext(), OrderCourseDaiyuyueActivity.class)
                        .putExtra("index", 1)
                );
            }
            // Closing after the start removes this page, so going back from the list does not
            // return here.
            finishActivity();
        } else if ("3".equals(type)) {
            startActivity(new Intent(getContext(), OrderCourseActivity.class)
                    .putExtra("index", 1)
            );
            finishActivity();
        }
    }
}
