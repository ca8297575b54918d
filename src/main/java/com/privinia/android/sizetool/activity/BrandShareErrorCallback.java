package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.plugins.network.ApiResponse;
import com.privinia.android.sizetool.plugins.network.HttpError;

/**
 * On any request error, the popup gets the same fixed defaults used for a null success response.
 */
class BrandShareErrorCallback implements ApiResponse.ErrorListener {

    final BrandDetailActivity activity;

    BrandShareErrorCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {
        activity.sharePopup.setShareUrl("http://app.sizetool.example/tool/chima/xie.html");
        activity.sharePopup.setImageUrl("http://res.sizetool.example//phone/images/size/ic_512.png");
    }
}
