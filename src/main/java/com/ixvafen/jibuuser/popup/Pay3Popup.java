/*
 * Shows a centred payment-method chooser for a given amount and reports the chosen method code to
 * a listener when the user confirms. onCreate binds the views, writes the amount, then calls
 * getData, whose network callback fills in the wallet balance line. Each option row click stores a
 * code in pay_type and resets all four check icons so only the tapped row looks selected. The
 * confirm button dismisses the popup and passes the current code to myClickListener.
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
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class Pay3Popup extends CenterPopupView {

    /**
     * Selected method code; it starts at 0, the same code the rl_yinhangka row sets, so confirming
     * without tapping any row reports 0. The codes used here are 0, 1, 2 and 3.
     */
    Integer pay_type = 0;

    /**
     * The money string is shown exactly as given after the currency sign, so the caller must
     * format it; for example "12.50" displays as ￥12.50.
     */
    public Pay3Popup(Context context,String money) {
        super(context);
        this.money = money;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_pay;
    }
    String money;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pay0)
    ImageView ivPay0;
    @BindView(R.id.iv_pay1)
    ImageView ivPay1;
    @BindView(R.id.iv_pay2)
    ImageView ivPay2;
    @BindView(R.id.iv_yue)
    ImageView ivYue;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.rl_yinhangka)
    RelativeLayout rlYinhangka;
    @BindView(R.id.tv_querenfukuan)
    TextView tvQuerenfukuan;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_yue)
    RelativeLayout rlYue;
    @BindView(R.id.tv_yue_money)
    TextView tvYueMoney;
    MyClickListener myClickListener;

    /**
     * Call this before the popup can be confirmed, because the confirm branch calls the listener
     * directly.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void payType(Integer pay_type);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must happen before any view field is used, since the annotated fields stay null
        // until this runs.
        ButterKnife.bind(this);
        tvMoney.setText("￥" + money);
        // The balance is requested each time the popup is created. Until the response arrives, the
        // balance line keeps the layout's own text.
        getData();
    }

    /**
     * Sends the stored login token and user_id to HttpUtils.my. On success it writes user.wallet
     * after the balance label, so a wallet value of 30 shows as 余额：30.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.my(new SubscriberRes<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean myInfoBean) {
                tvYueMoney.setText("余额：" + myInfoBean.user.wallet);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        }, map);
    }

    /**
     * One handler serves all six clickable views and routes by view id.
     */
    @OnClick({R.id.iv_close, R.id.rl_weixin, R.id.rl_yinhangka, R.id.tv_querenfukuan,R.id.rl_zhifubao,R.id.rl_yue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Every selection branch sets all four icons, pay_xuanzhong1 on the tapped row and
            // pay_xuanzhong0 on the other three, so the previous choice is cleared whatever it
            // was.
            case R.id.rl_weixin:
                pay_type = 1;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_yinhangka://2支付宝3余额
                pay_type = 0;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);

                break;
            case R.id.rl_yue:
                pay_type = 3;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                ivYue.setImageResource(R.drawable.pay_xuanzhong1);
                break;
            case R.id.rl_zhifubao:
                pay_type = 2;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong1);
                ivYue.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            // The popup is dismissed before the listener receives the code, so any UI the listener
            // opens appears after this popup starts closing.
            case R.id.tv_querenfukuan:
                dismiss();
                if (pay_type != null){
                    myClickListener.payType(pay_type);
                } else {
                    ToolsUtils.showWarning("选择支付方式");
                }
                break;
        }
    }

}
