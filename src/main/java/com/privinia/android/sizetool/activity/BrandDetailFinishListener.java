/*
 * Click handler that closes the brand detail screen by calling finish on the activity passed to
 * its constructor.
 */
package com.privinia.android.sizetool.activity;

import android.view.View;

class BrandDetailFinishListener implements View.OnClickListener {

    final BrandDetailActivity activity;

    BrandDetailFinishListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
