// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting): draws each data set as
// a line with a circle on every point, an x-axis line and the x labels given by the axis'
// ValueFormatter, scaled and moved by the view port matrix. Nothing else is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private LineData data;
    private boolean drawGridBackground;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // MPAndroidChart shows its no-data text when the chart has no data; this stub draws
        // nothing at all.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(10 * density);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.getTypeface() != null) {
            labelPaint.setTypeface(xAxis.getTypeface());
        }

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xMin = xAxis.getAxisMinimum(xMin);
        xMax = xAxis.getAxisMaximum(xMax);
        // All sets are scaled against axisLeft, and unlike MPAndroidChart no default space is
        // added above or below a y range taken from the data, so the extreme points touch the plot
        // edges.
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = axisLeft.getAxisMaximum(yMax);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float labelHeight = labelPaint.getFontSpacing();
        float margin = 12 * density;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (labelsAtBottom) {
            bottom -= labelHeight;
        } else {
            top += labelHeight;
        }
        if (right <= left || bottom <= top) {
            return;
        }

        // The view port matrix zooms and scrolls the x direction (the app only scales x).
        float[] m = new float[9];
        viewPortHandler.getMatrixTouch().getValues(m);
        float scaleX = m[Matrix.MSCALE_X];
        float transX = m[Matrix.MTRANS_X];
        float width = (right - left) * scaleX;

        canvas.save();
        canvas.clipRect(left - margin, 0, right + margin, getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + transX + (e.getX() - xMin) / (xMax - xMin) * width;
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + transX + (e.getX() - xMin) / (xMax - xMin) * width;
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawCircle(px, py, set.getCircleRadius() * density, linePaint);
            }
        }

        if (xAxis.isEnabled()) {
            float axisY = labelsAtBottom ? bottom : top;
            if (xAxis.isDrawAxisLineEnabled()) {
                labelPaint.setStrokeWidth(density);
                canvas.drawLine(left, axisY, right, axisY, labelPaint);
            }
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
            float textY = labelsAtBottom ? axisY + labelHeight : axisY - labelPaint.descent();
            ValueFormatter formatter = xAxis.getValueFormatter();
            // Labels go one per granularity step from xMin, plus half a step when centred, not
            // from a label count as in MPAndroidChart. With xMin 0, xMax 3, step 1 and centring, x
            // is 0.5, 1.5, 2.5.
            for (float x = xMin + offset; x <= xMax; x += step) {
                float px = left + transX + (x - xMin) / (xMax - xMin) * width;
                if (px < left - margin || px > right + margin) {
                    continue;
                }
                // With no formatter set, MPAndroidChart falls back to a default one; this stub
                // prints the raw float, such as 2.0.
                String label = formatter != null ? formatter.getFormattedValue(x) : String.valueOf(x);
                canvas.drawText(label, px, textY, labelPaint);
            }
        }
        canvas.restore();
    }
}
