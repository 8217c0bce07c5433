// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting): the settings XAxis and
// YAxis share. An axis without a set minimum or maximum takes it from the data.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {
    private boolean enabled = true;
    private Typeface typeface;
    private boolean drawGridLines = true;
    private boolean hasMinimum;
    private boolean hasMaximum;
    private float axisMinimum;
    private float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        hasMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        hasMaximum = true;
        axisMaximum = max;
    }

    /**
     * Unlike MPAndroidChart's no-argument getter, the caller passes the data value and gets it
     * back unless a limit was set.
     */
    public float getAxisMinimum(float dataMin) {
        return hasMinimum ? axisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return hasMaximum ? axisMaximum : dataMax;
    }
}
