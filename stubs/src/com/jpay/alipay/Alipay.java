// Stand-in for JPay's Alipay (com.jpay.alipay): asks com.jpay.PayProvider for the answer and
// reports it on the main thread, later, as the Alipay app does.
package com.jpay.alipay;

import android.app.Activity;

import com.jpay.PayProvider;

public class Alipay {
    private Activity activity;

    private Alipay(Activity activity) {
        this.activity = activity;
    }

    public static Alipay getInstance(Activity activity) {
        return new Alipay(activity);
    }

    public void startAliPay(String orderInfo, final JPay.AliPayListener listener) {
        PayProvider.report("alipay", orderInfo, listener::onPaySuccess, listener::onPayCancel,
                code -> listener.onPayError(code, "支付失败"));
    }
}
