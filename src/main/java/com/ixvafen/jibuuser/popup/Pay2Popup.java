/*
 * Shows a centered payment dialog with the VIP price from the given VipBean, and lets the user
 * choose one of four payment methods. onCreate fills in the price and starts a request for the
 * user's account data to show the wallet balance. Each method row sets pay_type to a code from 0
 * to 3 and switches the four check icons so that only that row's icon shows as selected. The
 * confirm button dismisses and reports the code to the listener.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.VipBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;

import java.util.HashMap;
import java.util.Map;

public class Pay2Popup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_yinhangka)
    RelativeLayout rlYinhangka;
    @BindView(R.id.iv_pay0)
    ImageView ivPay0;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.iv_pay1)
    ImageView ivPay1;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.iv_pay2)
    ImageView ivPay2;
    @BindView(R.id.rl_yue)
    RelativeLayout rlYue;
    @BindView(R.id.tv_querenfukuan)
    TextView tvQuerenfukuan;
    @BindView(R.id.iv_yue)
    ImageView ivYue;
    @BindView(R.id.tv_yue_money)
    TextView tvYueMoney;
    VipBean vipBean;

    public Pay2Popup(Context context, VipBean vipBean) {
        super(context);
        this.vipBean = vipBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_pay;
    }

    /**
     * Codes set by the row clicks are 0 for rl_yinhangka, 1 for rl_weixin, 2 for rl_zhifubao and 3
     * for rl_yue. With no click, confirm reports 0.
     */
    Integer pay_type = 0;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvMoney.setText("￥" + vipBean.price);
        // Called after ButterKnife.bind, because the success callback writes to tvYueMoney.
        getData();
    }

    public interface MyClickListener {
        void payType(Integer pay_type);
    }

    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Sends the logged-in token and user_id to HttpUtils.my. Only onSuccess touches the view, so
     * if the request fails the balance text stays as the layout defines it.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.my(new SubscriberRes<MyInfoBean>() {

            @Override
            public void onSuccess(MyInfoBean myInfoBean) {
                // Shows the wallet field as it arrives, after the balance prefix, with no
                // formatting.
                tvYueMoney.setText("余额：" + myInfoBean.user.wallet);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);

    }

    @OnClick({R.id.iv_close, R.id.rl_yinhangka, R.id.rl_weixin, R.id.rl_zhifubao, R.id.rl_yue, R.id.tv_querenfukuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Each row repeats the same four icon updates, swapping which one gets pay_xuanzhong1,
            // so at most one method appears selected at a time.
            case R.id.rl_yinhangka:
                pay_type = 0;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_weixin:
                pay_type = 1;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_zhifubao:
                pay_type = 2;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong1);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_yue:
                pay_type = 3;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong1);
                break;
            case R.id.tv_querenfukuan:
                // Dismisses first and then calls the listener with the current code.
                // myClickListener must be set before this tap.
                dismiss();
                myClickListener.payType(pay_type);
                break;
        }
    }
}
