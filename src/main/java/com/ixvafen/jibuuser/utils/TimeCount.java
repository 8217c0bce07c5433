package com.ixvafen.jibuuser.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the get-code button: while it runs the button shows the seconds left and is
 * disabled; at the end it reads "获取验证码" again and is enabled.
 */
public class TimeCount extends CountDownTimer {

    private TextView tv;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setEnabled(false);
        tv.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        tv.setText("获取验证码");
        tv.setEnabled(true);
    }
}
