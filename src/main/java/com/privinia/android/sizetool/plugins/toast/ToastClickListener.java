/*
 * Forwards an action-button click to its callback. The callback and its toast are read from the
 * button's tag, which XToast.setAction sets as an Object[] of {callback, toast}. A click is
 * ignored if either entry is null.
 */
package com.privinia.android.sizetool.plugins.toast;

import android.view.View;

/**
 * Description: ToastClickListener
 *
 */
final class ToastClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof Object[]) {
            XToast.Callback callback = (XToast.Callback) ((Object[]) tag)[0];
            XToast toast = (XToast) ((Object[]) tag)[1];
            if (callback != null && toast != null) {
                callback.onClick(toast);
            }
        }
    }
}
