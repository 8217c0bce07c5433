// Stand-in for the JPay payment library (com.jpay): the one hook shared by its Alipay, WeChat Pay
// and UnionPay stand-ins. Here nothing can be paid: with provider null (always, outside tests)
// every payment reports onPayCancel. Only test code sets provider; its answer is then reported.
package com.jpay;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public abstract class PayProvider {
    public static final int PAID = 0;
    public static final int CANCELLED = -2;

    public static PayProvider provider;

    /**
     * channel is "alipay", "wxpay" or "unionpay"; order is what the app handed over (the Alipay
     * order string, the WeChat prepay id, the UnionPay tn). Returns PAID, CANCELLED, or another
     * number, reported as the error code of onPayError.
     */
    public abstract int pay(String channel, String order);

    /** Asks the provider (none: cancelled) and reports its answer on the main thread. */
    public static void report(String channel, String order, Runnable paid, Runnable cancelled, IntConsumer failed) {
        int answer = provider == null ? CANCELLED : provider.pay(channel, order);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == PAID) {
                paid.run();
            } else if (answer == CANCELLED) {
                cancelled.run();
            } else {
                failed.accept(answer);
            }
        });
    }
}
