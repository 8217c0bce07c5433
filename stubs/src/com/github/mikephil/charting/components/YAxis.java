// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting); the stand-in chart draws no
// y labels, so the label count is only kept.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private int labelCount = 6;
    private boolean forceLabels;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }
}
