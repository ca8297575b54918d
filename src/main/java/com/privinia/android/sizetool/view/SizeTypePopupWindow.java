/*
 * Full-width popup window shown at the bottom of a parent view, built from the
 * popupwindow_size_type layout. Each showPopup call sets the title TextView, shows or hides it,
 * and makes the caller's view the only child of the content FrameLayout before showing.
 */
package com.privinia.android.sizetool.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.BasePopupWindow;

/**
 * 从底部弹出的窗口：标题加上调用者给的内容（尺码类型表格、脚型数据等）
 */
public class SizeTypePopupWindow extends BasePopupWindow {

    public SizeTypePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated with no parent, so the view returned is the layout's own root.
        return LayoutInflater.from(context).inflate(R.layout.popupwindow_size_type, null);
    }

    /**
     * 在 parent 底部显示 content，showTitle 为 false 时不显示标题
     */
    public void showPopup(View parent, View content, String title, boolean showTitle) {
        TextView titleView = (TextView) getContentView().findViewById(R.id.tv_pop_title);
        FrameLayout contentLayout = (FrameLayout) getContentView().findViewById(R.id.fl_pop_content);
        titleView.setText(title);
        // GONE rather than INVISIBLE, so a hidden title takes up no space.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // 同一个内容可能再次显示，先从原来的父布局里拿出来
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Clears what an earlier call put there, so the frame always holds exactly the one content
        // view.
        contentLayout.removeAllViews();
        contentLayout.addView(content);
        // Zero offsets place the window flush with the bottom of the parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
