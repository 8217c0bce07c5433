// Stand-in for XPopup 2.x BasePopupView (com.lxj.xpopup.core). The popup is a full-size layer
// added to the activity's content (android.R.id.content); the subclass's layout
// (getImplLayoutId()) is inflated into it once, on the first show(), followed by onCreate().
// The layer is dimmed when hasShadowBg, closes on a touch outside the content and on Back when
// the builder allows it, and starts below atView when one is given.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    // Set by XPopup.Builder.asCustom.
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public View atView;
    private final int gravity;

    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        // Above raised views of the screen (cards, app bars) in drawing and touch order, no shadow.
        setElevation(1000);
        setOutlineProvider(null);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /** After each show(), and after each dismiss(). */
    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (isShow()) return this;
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (atView != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(at);
            content.getLocationInWindow(origin);
            params.topMargin = at[1] + atView.getHeight() - origin[1];
        }
        setBackgroundColor(hasShadowBg ? 0x7F000000 : 0);
        content.addView(this, params);
        if (getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) impl.getLayoutParams()).gravity = gravity;
            impl.setClickable(true);
            addView(impl);
            onCreate();
        }
        requestFocus();
        onShow();
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (!isShow()) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    /** Back goes to the popup while it is shown, also when a view inside it has the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
