/*
 * Calls onTouchUp on the table's horizontal scroller when a finger lifts, and returns false so the
 * scroller still handles every event itself.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.MotionEvent;
import android.view.View;

class ExcelTouchListener implements View.OnTouchListener {

    final SizeTableFragment fragment;

    ExcelTouchListener(SizeTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.excelScrollView.onTouchUp();
        }
        return false;
    }
}
