/*
 * Shows a centred chooser between a points row and two other payment rows, with the user's
 * available points and the points required. The constructor stores both counts, and onCreate binds
 * the views and writes the counts into them. Row clicks switch pay_type and the three check icons.
 * Confirm dismisses the popup and forwards pay_type to the listener.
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

public class PayPopup extends CenterPopupView {

    /**
     * Starts at 0, the points row's code, so confirming without a choice reports the points
     * option.
     */
    Integer pay_type = 0;
    Integer jifenAll;
    Integer jifenXu;
    /**
     * Both counts are joined into display text, so a null Integer would appear as the word null.
     */
    public PayPopup(Context context, Integer jifenAll, Integer jifenXu) {
        super(context);
        this.jifenAll = jifenAll;
        this.jifenXu = jifenXu;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_pay_jifen;
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pay0)
    ImageView ivPay0;
    @BindView(R.id.iv_pay1)
    ImageView ivPay1;
    @BindView(R.id.iv_pay2)
    ImageView ivPay2;
    @BindView(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.tv_querenfukuan)
    TextView tvQuerenfukuan;
    MyClickListener myClickListener;
    @BindView(R.id.tv_keyongjifen)
    TextView tvKeyongjifen;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void payType(Integer pay_type);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // For example, a jifenAll of 120 produces the available line ending in 120积分, and a
        // jifenXu of 40 shows as 40.
        tvKeyongjifen.setText("可用余额：" + jifenAll + "积分");
        tvJifen.setText(jifenXu + "");
    }

    @OnClick({R.id.iv_close, R.id.rl_jifen, R.id.rl_weixin, R.id.rl_zhifubao, R.id.tv_querenfukuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Rows map to codes 0 (rl_jifen), 1 (rl_weixin) and 2 (rl_zhifubao). Each branch sets
            // all three icons so only the tapped row appears selected.
            case R.id.rl_jifen:
                pay_type = 0;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_weixin:
                pay_type = 1;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong1);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong0);
                break;
            case R.id.rl_zhifubao:
                pay_type = 2;
                ivPay0.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay1.setImageResource(R.drawable.pay_xuanzhong0);
                ivPay2.setImageResource(R.drawable.pay_xuanzhong1);
                break;
            case R.id.tv_querenfukuan:
                // The listener is called after dismissing, with no null check, so
                // setMyClickListener must be called before the popup is shown.
                dismiss();
                myClickListener.payType(pay_type);
                break;
        }
    }

}
