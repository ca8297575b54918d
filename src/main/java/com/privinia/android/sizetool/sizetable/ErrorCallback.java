package com.privinia.android.sizetool.sizetable;

import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.plugins.network.Response;

/**
 * Only shows the load-failed panel of whichever host activity onActivityCreated captured. The
 * fragment's own views are left as they are.
 */
class ErrorCallback implements Response.ErrorListener {

    final SizeTableFragment f;

    ErrorCallback(SizeTableFragment f) {
        this.f = f;
    }

    @Override
    public void onError(HttpError error) {
        if (f.brandDetailActivity != null) {
            f.brandDetailActivity.showLoadFailed();
        }
        if (f.standardSizeActivity != null) {
            f.standardSizeActivity.showLoadFailed();
        }
    }
}
