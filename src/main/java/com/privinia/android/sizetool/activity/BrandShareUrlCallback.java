/*
 * Applies a successful share-link response to the brand detail activity: it keeps the tool page
 * and picture addresses in the activity's fields and hands the same values to the share popup.
 */
package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.bean.ShareUrlBean;
import com.privinia.android.sizetool.plugins.network.Response;

class BrandShareUrlCallback implements Response.SuccessListener<ShareUrlBean> {

    final BrandDetailActivity activity;

    BrandShareUrlCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareUrlBean response) {

        if (response != null) {
            activity.shareToolUrl = response.getTool_url();
            activity.sharePicUrl = response.getPic();
            activity.sharePopup.setTargetUrl(activity.shareToolUrl);
            activity.sharePopup.setImageUrl(activity.sharePicUrl);
        } else {
            activity.sharePopup.setTargetUrl("http://app.sizetool.example/tool/chima/xie.html");
            activity.sharePopup.setImageUrl("http://res.sizetool.example//phone/images/size/ic_512.png");
        }
    }
}
