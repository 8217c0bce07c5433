// Stand-in for JPay's Alipay (com.jpay.alipay): asks com.jpay.PayProvider for the answer and
// reports it on the main thread, later, as the Alipay app does.
package com.jpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
        final int answer = PayProvider.answer("alipay", orderInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == PayProvider.PAID) {
                    listener.onPaySuccess();
                } else if (answer == PayProvider.CANCELLED) {
                    listener.onPayCancel();
                } else {
                    listener.onPayError(answer, "支付失败");
                }
            }
        });
    }
}
