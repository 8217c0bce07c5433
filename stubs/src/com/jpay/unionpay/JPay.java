// Stand-in for JPay's UnionPay listener holder (com.jpay.unionpay).
package com.jpay.unionpay;

public class JPay {

    public interface UnionPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();

        void onUnionPay(String code, String msg, String data);
    }
}
