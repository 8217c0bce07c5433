// Stand-in for JPay's UnionPay (com.jpay.unionpay): asks com.jpay.PayProvider for the answer on
// the tn and reports it on the main thread, later, as the UnionPay app does. onUnionPay is not
// called.
package com.jpay.unionpay;

import android.content.Context;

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
        PayProvider.report("unionpay", tn, listener::onPaySuccess, listener::onPayCancel,
                code -> listener.onPayError(code, "支付失败"));
    }
}
