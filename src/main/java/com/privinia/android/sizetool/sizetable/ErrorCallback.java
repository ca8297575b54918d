package com.privinia.android.sizetool.sizetable;

import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.plugins.network.Response;

/**
 * Only shows the load-failed panel of whichever host activity onActivityCreated captured. The
 * fragment's own views are left as they are.
 */
class ErrorCallback implements Response.ErrorListener {

    final SizeTableFragment fragment;

    ErrorCallback(SizeTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpError error) {
        if (fragment.brandDetailActivity != null) {
            fragment.brandDetailActivity.showLoadFailed();
        }
        if (fragment.standardSizeActivity != null) {
            fragment.standardSizeActivity.showLoadFailed();
        }
    }
}
