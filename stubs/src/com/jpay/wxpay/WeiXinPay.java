// Stand-in for JPay's WeiXinPay (com.jpay.wxpay): asks com.jpay.PayProvider for the answer on the
// prepay id and reports it on the main thread, later, as the WeChat app does.
package com.jpay.wxpay;

import android.content.Context;

import com.jpay.PayProvider;

public class WeiXinPay {
    private Context context;

    private WeiXinPay(Context context) {
        this.context = context;
    }

    public static WeiXinPay getInstance(Context context) {
        return new WeiXinPay(context);
    }

    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, final JPay.WxPayListener listener) {
        PayProvider.report("wxpay", prepayId, listener::onPaySuccess, listener::onPayCancel,
                code -> listener.onPayError(code, "支付失败"));
    }
}
