/*
 * Shows a payment result for the order in the "payinfo" PayBean extra: order number, recipient,
 * address, and an amount and method label chosen by pay_method. The button opens
 * JifenOrderActivity at index 2 and leaves this page open underneath.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PayBean;

//支付成功
public class PaySuccessActivity extends ToolBarActivity {
    /**
     * Set from the intent in initAllMembersView; it and its address are dereferenced without
     * checks, so both must be present.
     */
    PayBean payBean;
    @BindView(R.id.tv_view_order)
    TextView tvViewOrder;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_shouhuoren)
    TextView tvShouhuoren;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(PaySuccessActivity.this);
    }

    @Override
    protected String provideTitle() {
        return "支付成功";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_zhifuchenggong_jifen;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        payBean = (PayBean) getIntent().getSerializableExtra("payinfo");
        tvOrderNum.setText(payBean.order_num);
        // Name and phone are joined with no separator, e.g. name "A" and tel "123" give "A123".
        tvShouhuoren.setText(payBean.address.name + payBean.address.tel);
        tvAddress.setText(payBean.address.area + payBean.address.address);

        // "0" shows total_jifen with a 积分 suffix, "1" and "2" show total_price after ¥, and any
        // other code leaves both fields as the layout set them.
        if ("0".equals(payBean.pay_method)) {
            tvPayMoney.setText(payBean.total_jifen + "积分");
            tvPayType.setText("积分支付");
        } else if ("1".equals(payBean.pay_method)) {
            tvPayMoney.setText("¥" + payBean.total_price);
            tvPayType.setText("微信支付");
        } else if ("2".equals(payBean.pay_method)) {
            tvPayMoney.setText("¥" + payBean.total_price);
            tvPayType.setText("支付宝支付");
        }
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @OnClick(R.id.tv_view_order)
    public void onViewClicked() {
        // This page is not finished, so going back from the order list returns here.
        startActivity(new Intent(getContext(), JifenOrderActivity.class)
                .putExtra("index", 2)
        );
    }
}
