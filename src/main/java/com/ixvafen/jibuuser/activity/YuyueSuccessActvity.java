/*
 * Shows a booking confirmation built from an order object passed in the launching intent. There is
 * no presenter or network call: initAllMembersView reads the order once and copies its fields into
 * the text views.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.OrderDataBean;

public class YuyueSuccessActvity extends ToolBarActivity {
    @BindView(R.id.iv_col)
    ImageView ivCol;
    @BindView(R.id.tv_back_title)
    TextView tvBackTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_changdi)
    TextView tvChangdi;
    @BindView(R.id.tv_shangkeshijian)
    TextView tvShangkeshijian;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_yuyueshijian)
    TextView tvYuyueshijian;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_yuyuechenggong;
    }

    @Override
    protected String provideTitle() {
        return "预约成功";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    /**
     * Returns null because this screen loads nothing itself and only displays the data it was
     * given.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Requires the "order_data" extra to hold an OrderDataBean. If it is missing, data is null and
     * the first setText call throws. The lesson type label is fixed, and the price gets a currency
     * prefix.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        OrderDataBean data= (OrderDataBean) getIntent().getSerializableExtra("order_data");
        tvOrderNum.setText(data.order_course_nums);
        tvChangdi.setText(data.address);
        tvShangkeshijian.setText(data.appoint_time);
        tvJiaolianName.setText(data.name);
        tvLeixing.setText("一对一私教课");
        // Maps pay_type codes "1" to "4" to fixed payment-method labels. Any other code, including
        // null, leaves tvPayType with its layout text.
        if ("1".equals(data.pay_type)) {
            tvPayType.setText("微信支付");
        } else if ("2".equals(data.pay_type)) {
            tvPayType.setText("支付宝支付");
        } else if ("3".equals(data.pay_type)){
            tvPayType.setText("银联支付");
        } else if ("4".equals(data.pay_type)){
            tvPayType.setText("余额支付");
        }
        tvPayTime.setText(data.addTime);
        tvMoney.setText("￥"+data.pay_total);
    }
}
