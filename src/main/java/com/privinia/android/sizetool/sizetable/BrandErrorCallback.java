/*
 * Turns a failed brand request into the retry state: it hides the loading spinner, shows the
 * failure panel and wires the retry button to start the request again.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.plugins.network.Response;

class BrandErrorCallback implements Response.ErrorListener {

    final BrandFragment fragment;

    BrandErrorCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpError error) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.loadFailedLayout.setVisibility(View.VISIBLE);
        // A new RetryClickListener is set on every failure and replaces the previous one, so one
        // tap starts only one reload.
        fragment.retryButton.setOnClickListener(new RetryClickListener(this));
    }
}
