package com.ixvafen.jibuuser.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: after a tap that passes, taps within MIN_DELAY_TIME are refused.
 */
public class ClickUtil {

    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        boolean can = lastClickTime == 0 || now - lastClickTime >= MIN_DELAY_TIME;
        if (can) {
            lastClickTime = now;
        }
        return can;
    }
}
