// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting); the stand-in chart draws
// no legend, so this only keeps the flag.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
