/*
 * Starts the brand request again when the retry button is tapped. It reaches the fragment through
 * the error callback that created it.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BrandErrorCallback callback;

    RetryClickListener(BrandErrorCallback errorCallback){
        this.callback = errorCallback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.loadBrands();
        // The failure panel is hidden after loadBrands has already shown the spinner.
        callback.fragment.loadFailedLayout.setVisibility(View.GONE);
    }
}
