/*
 * Click handler that shows the size container again, asks manSizeFragment and womanSizeFragment to
 * request their data again, and hides the load-failure layout.
 */
package com.privinia.android.sizetool.activity;

import android.view.View;

class BrandShowSizeListListener implements View.OnClickListener {

    final BrandDetailActivity activity;

    BrandShowSizeListListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.containerLayout.setVisibility(View.VISIBLE);
        activity.manSizeFragment.requestData();
        activity.womanSizeFragment.requestData();
        activity.loadFailedLayout.setVisibility(View.GONE);
    }
}
