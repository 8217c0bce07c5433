// Stand-in for zxing-lite 1.x CaptureHelper (com.king.zxing): the scan options the app sets.
package com.king.zxing;

public class CaptureHelper {
    private boolean vibrate;

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public boolean isVibrate() {
        return vibrate;
    }
}
