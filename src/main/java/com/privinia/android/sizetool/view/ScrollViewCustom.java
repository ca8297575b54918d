/*
 * Reports the phases of a horizontal scroll to a single ScrollEventListener. The first MOVE of a
 * drag calls onScrollStart, and every change of scroll offset calls onScrollMove. After the owner
 * calls onTouchUp, stopCheck reads getScrollX every 50 ms, following a fling as it goes. Once two
 * reads in a row match, it calls onScrollHide if the content's right edge is in view and
 * onScrollShow otherwise. An UP in onTouchEvent only clears dragging, so the stop report depends
 * on onTouchUp being called.
 */
package com.privinia.android.sizetool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 尺码表的横向滚动：开始拖动时 onScrollStart，滚动中 onScrollMove，手指抬起后停下来时
 * 到了最右边 onScrollHide，否则 onScrollShow。
 */
public class ScrollViewCustom extends HorizontalScrollView {

    /**
     * Polling period in milliseconds; a stop is reported no sooner than one period after the last
     * movement.
     */
    private static final int CHECK_DELAY = 50;

    private ScrollEventListener listener;
    private boolean dragging = false;
    /**
     * -1 marks that no stop check is pending; stopCheck resets it to -1 once it has reported.
     */
    private int lastScrollX = -1;
    private Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // 两次检查之间没有再动，就是停下来了
            if (getScrollX() == lastScrollX) {
                lastScrollX = -1;
                if (listener != null) {
                    // The listener gets exactly one of onScrollHide or onScrollShow per detected
                    // stop.
                    if (isAtRightEnd()) {
                        listener.onScrollHide();
                    } else {
                        listener.onScrollShow();
                    }
                }
            } else {
                lastScrollX = getScrollX();
                // Still moving, e.g. during a fling: remember the new position and check again one
                // period later.
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollStopListner(ScrollEventListener listener) {
        this.listener = listener;
    }

    private boolean isAtRightEnd() {
        // With no child there is nothing to scroll, so this counts as the right end; otherwise the
        // visible right edge must reach the child's width.
        return getChildCount() == 0
                || getScrollX() + getWidth() >= getChildAt(0).getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The dragging flag limits onScrollStart to once per gesture until UP, CANCEL or
                // onTouchUp clears it.
                if (!dragging) {
                    dragging = true;
                    if (listener != null) {
                        listener.onScrollStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // The scrolling itself is left to HorizontalScrollView; this override only watches the
        // actions.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollMove();
        }
    }

    /**
     * 手指抬起：等滚动（包括惯性滑动）停下来再告诉监听者
     */
    public void onTouchUp() {
        dragging = false;
        // Drops any pending check so that only one polling chain runs when onTouchUp comes again
        // quickly.
        removeCallbacks(stopCheck);
        // Seeds the comparison with the current position; if nothing moves during the first 50 ms,
        // the first run reports the stop straight away.
        lastScrollX = getScrollX();
        postDelayed(stopCheck, CHECK_DELAY);
    }

    public interface ScrollEventListener {
        void onScrollStart();

        void onScrollMove();

        void onScrollHide();

        void onScrollShow();
    }
}
