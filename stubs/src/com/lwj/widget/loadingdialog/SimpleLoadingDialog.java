// Stand-in for LoadingDialog's SimpleLoadingDialog (com.lwj.widget.loadingdialog): a small dialog
// with a spinner and a text; showFirst(text) shows it, cancel() (Dialog's) closes it.
package com.lwj.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleLoadingDialog extends Dialog {
    private final TextView textView;

    public SimpleLoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void showFirst(String text) {
        textView.setText(text);
        show();
    }
}
