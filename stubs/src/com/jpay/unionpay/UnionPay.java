// Stand-in for JPay's UnionPay (com.jpay.unionpay): asks com.jpay.PayProvider for the answer on
// the tn and reports it on the main thread, later, as the UnionPay app does. onUnionPay is not
// called.
package com.jpay.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jpay.PayProvider;

public class UnionPay {
    private Context context;

    private UnionPay(Context context) {
        this.context = context;
    }

    public static UnionPay getInstance(Context context) {
        return new UnionPay(context);
    }

    public void startUnionPay(String tn, String mode, final JPay.UnionPayListener listener) {
        final int answer = PayProvider.answer("unionpay", tn);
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
