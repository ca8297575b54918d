/*
 * A plain ScrollView with the three standard constructors, so it can be created from layout XML or
 * code; it adds no behaviour of its own.
 */
package com.privinia.android.sizetool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 品牌详情页外层的竖向滚动
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
