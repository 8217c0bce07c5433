/*
 * Banner indicator that draws a circle with a "current/total" page number, and skips drawing when
 * there is at most one page. The constructor reads the display metrics and uses the screen's x and
 * y dpi values as the drawing centre. It also builds a TextView whose text is refreshed on measure
 * and on page change, separately from what onDraw paints.
 */
package com.ixvafen.jibuuser.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

public class NumberIndicator extends BaseIndicator {
    /**
     * Starting centre coordinates, which the constructor replaces with xdpi and ydpi.
     */
    private float cx =200;
    private float cy = 200;
    TextView textView;
    /**
     * Page count cached in onMeasure and used for the text in onPageSelected.
     */
    int count;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int densityDPI = dm.densityDpi;    // 屏幕密度（每寸像素：120/160/240/320）
        // The dpi values are used directly as pixel coordinates, so an xdpi of 420 puts the circle
        // 420 px from the left edge.
        cx = dm.xdpi;
        cy = dm.ydpi;
        Log.e(" DisplayMetrics", "xdpi=" + cx + "; ydpi=" + cy);
        Log.e(" DisplayMetrics", "density=" + density + "; densityDPI="
                + densityDPI);
        float screenWidth  = dm.widthPixels;        // 屏幕宽（像素，如：480px）
        float screenHeight = dm.heightPixels;       // 屏幕高（像素，如：800px）
        Log.e(" DisplayMetrics(111)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);
        textView = new TextView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the indicator size in count and returns early when there are one or no pages, so
        // the text keeps its previous value.
        if ((count = config.getIndicatorSize()) <= 1) {
            return;
        }
        textView.setText("1/" + count);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // position is zero-based, so page index 2 of 5 shows 3/5.
        textView.setText((position + 1) + "/" + count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        // Every draw also sets the indicator gravity to RIGHT in the shared config.
        config.setGravity(IndicatorConfig.Direction.RIGHT);
        canvas.drawCircle(cx, cy, 50, mPaint);
        // The text is drawn at the circle's centre with the same paint. It takes the position and
        // size from config, not from count.
        canvas.drawText((config.getCurrentPosition() + 1) + "/" + config.getIndicatorSize(), cx, cy, mPaint);
    }
}
