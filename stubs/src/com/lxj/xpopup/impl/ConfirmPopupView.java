// Stand-in for XPopup 2.x ConfirmPopupView (com.lxj.xpopup.impl): a centred dialog with a title,
// a message and cancel / confirm buttons (layout stubs/res/layout/xpopup_confirm.xml). A button
// calls its listener, then closes the dialog (closing twice is harmless).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvafen.jibuuser.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public boolean isHideCancel;
    private String title;
    private String content;
    private String confirmText = "确定";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    /** The int is the library's custom layout id; every caller passes 0, the default layout. */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.xpopup_cancel).setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        findViewById(R.id.xpopup_confirm).setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    /** The third string is the hint of the library's input variant; it is not shown here. */
    public ConfirmPopupView setTitleContent(String title, String content, String hint) {
        this.title = title;
        this.content = content;
        update();
        return this;
    }

    public ConfirmPopupView setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        update();
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BasePopupView show() {
        super.show();
        update();
        return this;
    }

    private void update() {
        if (getChildCount() == 0) return;
        ((TextView) findViewById(R.id.xpopup_title)).setText(title);
        ((TextView) findViewById(R.id.xpopup_content)).setText(content);
        ((TextView) findViewById(R.id.xpopup_confirm)).setText(confirmText);
        findViewById(R.id.xpopup_cancel).setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
    }
}
