/*
 * Dismisses a toast when a touch lands outside its window. The content view's tag holds the
 * XToast, and ACTION_OUTSIDE only arrives because prepareLayoutParams sets
 * FLAG_WATCH_OUTSIDE_TOUCH.
 */
package com.privinia.android.sizetool.plugins.toast;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description: ToastTouchListener
 */
final class ToastTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                Object tag = v.getTag();
                if (tag != null && tag instanceof XToast) {
                    XToast.ToastManager.getInstance().dismissToast((XToast)tag);
                }
                // Every outside touch is reported as consumed, even if the tag holds no toast,
                // while all other actions pass through.
                consumed = true;
                break;
            default:
                break;
        }
        return consumed;
    }

}
