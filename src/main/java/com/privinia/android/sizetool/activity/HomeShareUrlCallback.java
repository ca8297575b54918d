/*
 * Stores a successful share-link response in HomeActivity's shareUrl and shareImageUrl, then
 * persists both in preferences together with the time they were saved.
 */
package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.bean.ShareUrlBean;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.util.PrefsHelper;

class HomeShareUrlCallback implements Response.SuccessListener<ShareUrlBean> {

    final HomeActivity activity;

    HomeShareUrlCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareUrlBean response) {
        // A null body changes nothing in memory or in preferences.
        if (response != null) {
            activity.shareUrl = response.getApp_url();
            activity.shareImageUrl = response.getPic();
            PrefsHelper.putValue("share_url", activity.shareUrl);
            PrefsHelper.putValue("share_pic_url", activity.shareImageUrl);
            // The save time is written in epoch milliseconds under share_last_date, next to the
            // two addresses.
            PrefsHelper.putValue("share_last_date", System.currentTimeMillis());
        }
    }
}
