// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting); the stand-in chart
// draws no description, so this only keeps the flag.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
