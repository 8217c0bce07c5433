// Stand-in for MPAndroidChart's Chart base view (com.github.mikephil.charting): description,
// legend, view port and the touch flags the app sets (kept only; the stand-in takes no gestures).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends View {
    protected Description description = new Description();
    protected Legend legend = new Legend();
    protected ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected boolean highlightPerDragEnabled = true;
    protected boolean dragEnabled = true;
    protected boolean scaleXEnabled = true;
    protected boolean scaleYEnabled = true;
    /**
     * Only animateX writes this, and nothing in this stub reads it; MPAndroidChart's animateX
     * instead plays the chart in over this many milliseconds.
     */
    protected int animationDuration;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /**
     * The stand-in does not animate: the chart is drawn complete at once.
     */
    public void animateX(int durationMillis) {
        animationDuration = durationMillis;
        invalidate();
    }
}
