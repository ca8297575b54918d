/*
 * Click handler that closes LazyMeasureActivity by calling finish on the activity passed to its
 * constructor.
 */
package com.privinia.android.sizetool.activity;

import android.view.View;

class LazyMeasureFinishListener implements View.OnClickListener {

    final LazyMeasureActivity activity;

    LazyMeasureFinishListener(LazyMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
