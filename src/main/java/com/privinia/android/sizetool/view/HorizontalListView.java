/*
 * Horizontal scroller around one LinearLayout that holds every adapter view at once, with no
 * recycling. onLayout and onScrollChanged both call checkRightEdge, which compares the visible
 * right edge with the row's width. It reports only changes through RightEdgeListener, keeping the
 * last reported state in rightHidden.
 */
package com.privinia.android.sizetool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向一排格子，格子由 adapter 给出。滚到最右边时 onRightHidden，右边还有内容时 onRightShown。
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout container;
    private RightEdgeListener rightListener;
    /**
     * null means nothing has been reported yet, so the next check always notifies.
     */
    private Boolean rightHidden;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(ListAdapter adapter) {
        // Every call rebuilds all children from scratch, and no convertView is passed, so the
        // adapter must create each view.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }

    public void setOnRightListener(RightEdgeListener listener) {
        this.rightListener = listener;
        // Reset so that the new listener gets the current state on the next layout or scroll.
        rightHidden = null;
    }

    /**
     * 把第 position 个格子滚到左边（布局完成后）
     */
    public void scrollToPosition(final int position) {
        // Posted so it runs after pending layout, when child positions are known; an index out of
        // range does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < container.getChildCount()) {
                    // HorizontalScrollView clamps the scroll, so an item near the end scrolls only
                    // as far as the end.
                    scrollTo(container.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkRightEdge();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkRightEdge();
    }

    /**
     * 只在右边的状态变了时通知
     */
    private void checkRightEdge() {
        // 还没布局时宽度为 0，不算
        if (rightListener == null || getWidth() == 0) {
            return;
        }
        // With view width 300 and content 800, this becomes hidden once scrollX reaches 500;
        // content narrower than the view counts as hidden at scrollX 0.
        boolean hidden = getScrollX() + getWidth() >= container.getWidth();
        if (rightHidden == null || rightHidden != hidden) {
            rightHidden = hidden;
            if (hidden) {
                rightListener.onRightHidden();
            } else {
                rightListener.onRightShown();
            }
        }
    }

    public interface RightEdgeListener {
        void onRightHidden();

        void onRightShown();
    }
}
