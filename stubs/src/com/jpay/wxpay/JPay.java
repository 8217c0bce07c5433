// Stand-in for JPay's WeChat Pay entry (com.jpay.wxpay): passes the order on to WeiXinPay.
package com.jpay.wxpay;

import android.app.Activity;

public class JPay {

    public interface WxPayListener {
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

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, WxPayListener listener) {
        WeiXinPay.getInstance(activity).startWXPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, listener);
    }
}
