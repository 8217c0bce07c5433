// Stand-in for ImagePreview's GPreviewBuilder (com.previewlibrary): GPreviewBuilder.from(activity)
// .setData(list).setCurrentIndex(i)...start() opens a full-screen black dialog with image i of the
// list (loaded with Glide from getUrl()) and, for IndicatorType.Number, "i+1/size" above it; a tap
// closes it. Fling and drag to close are not offered, so setSingleFling and setDrag change nothing.
package com.previewlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

public class GPreviewBuilder {
    private final Activity activity;
    private List<? extends IThumbViewInfo> data;
    private int currentIndex;
    private IndicatorType type;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        this.data = data;
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    /**
     * Only image currentIndex is shown, with no paging to the others in the list, and getBounds is
     * never read. The library instead pages through the whole list and opens from the thumbnail's
     * rectangle.
     */
    public void start() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        frame.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        if (type == IndicatorType.Number) {
            TextView number = new TextView(activity);
            number.setTextColor(Color.WHITE);
            number.setText((currentIndex + 1) + "/" + data.size());
            frame.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        dialog.setContentView(frame);
        Glide.with(activity).load(data.get(currentIndex).getUrl()).into(imageView);
        dialog.show();
    }

    public enum IndicatorType {
        Number
    }
}
