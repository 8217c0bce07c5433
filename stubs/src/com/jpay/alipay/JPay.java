// Stand-in for JPay's Alipay entry (com.jpay.alipay): passes the order on to Alipay.
package com.jpay.alipay;

import android.app.Activity;

public class JPay {

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();
    }

    private Activity activity;

    private JPay(Activity activity) {
        this.activity = activity;
    }

    public static JPay getIntance(Activity activity) {
        return new JPay(activity);
    }

    public void toAliPay(String payParameters, AliPayListener listener) {
        Alipay.getInstance(activity).startAliPay(payParameters, listener);
    }
}
