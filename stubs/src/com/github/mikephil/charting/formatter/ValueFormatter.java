// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting), written from the
// app's calls: axis labels come from getFormattedValue(float).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
