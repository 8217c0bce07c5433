// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// on its own: the served 2.x kernel (io.github.scwang90:refresh-layout-kernel) is built against the
// old android.support classes, which this androidx build does not have. Pull-to-refresh over the
// first child: pulling it down while it is at its top shows a text header; released past the
// header's height it goes to Refreshing and calls the OnRefreshListener; finishRefresh() closes it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private boolean enableRefresh = true;
    private OnRefreshListener onRefreshListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setState(RefreshState.None);
        setOffset(0);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** The app sets no load-more listener, so there is no footer to switch on or off. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /**
     * Closes the header at once, with no finished text. The library's finishRefresh first shows a
     * finished state on the header and only then closes it.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /**
     * Pulls are caught only by intercepting touches here. The library also takes part in nested
     * scrolling, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return enableRefresh && state != RefreshState.Refreshing;
            case MotionEvent.ACTION_MOVE:
                float pull = Math.max(0, (ev.getY() - downY) / 2);
                setState(pull >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                setOffset(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.Refreshing);
                    animateTo(headerHeight);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                return true;
        }
        return false;
    }

    private void setState(RefreshState state) {
        this.state = state;
        header.setText(state == RefreshState.ReleaseToRefresh ? "释放立即刷新"
                : state == RefreshState.Refreshing ? "正在刷新..." : "下拉刷新");
    }

    private void setOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        header.setTranslationY(offset - headerHeight);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }
}
