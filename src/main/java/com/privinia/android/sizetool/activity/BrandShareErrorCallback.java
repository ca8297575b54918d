/*
 * When the share-link request fails, points the activity's share popup at a fixed default page
 * address and image address, the same pair BrandShareUrlCallback uses for a null response.
 */
package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.plugins.network.HttpError;

class BrandShareErrorCallback implements Response.ErrorListener {

    final BrandDetailActivity activity;

    BrandShareErrorCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {
        activity.sharePopup.setTargetUrl("http://app.sizetool.example/tool/chima/xie.html");
        activity.sharePopup.setImageUrl("http://res.sizetool.example//phone/images/size/ic_512.png");
    }
}
