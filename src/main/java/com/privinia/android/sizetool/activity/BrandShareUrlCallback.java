package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.bean.ShareUrlBean;
import com.privinia.android.sizetool.plugins.network.ApiResponse;

/**
 * Applies the server's share link and image to the share popup.
 */
class BrandShareUrlCallback implements ApiResponse.SuccessListener<ShareUrlBean> {

    final BrandDetailActivity activity;

    BrandShareUrlCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareUrlBean response) {

        if (response != null) {
            activity.shareToolUrl = response.getTool_url();
            activity.sharePicUrl = response.getPic();
            activity.sharePopup.setShareUrl(activity.shareToolUrl);
            activity.sharePopup.setImageUrl(activity.sharePicUrl);
        } else {
            // A null response falls back to fixed defaults, and the activity's share fields keep
            // their old values.
            activity.sharePopup.setShareUrl("http://app.sizetool.example/tool/chima/xie.html");
            activity.sharePopup.setImageUrl("http://res.sizetool.example//phone/images/size/ic_512.png");
        }
    }
}
