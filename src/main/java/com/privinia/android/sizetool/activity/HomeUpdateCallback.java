package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.bean.UpdateBean;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.util.AppVersionUtils;
import com.privinia.android.sizetool.utils.UpdateUtils;

class HomeUpdateCallback implements Response.SuccessListener<UpdateBean> {

    final HomeActivity activity;

    HomeUpdateCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateBean response) {
        // Only an error code of "0" is handled. Any other code shows no dialog.
        if (response != null && "0".equals(response.getError_code())) {
            int versionCode = AppVersionUtils.getVersionCode(MainApplication.getAppContext());
            // True when the installed version is below the lowest supported one.
            // UpdateDialogCallback.onNegative then finishes all activities.
            activity.forceUpdate = versionCode < response.getSupport_lowest_version_code();
            if (UpdateUtils.shouldShowUpdate(response.getVersion_code(),
                    response.getMin_sdk(), activity.forceUpdate,
                    activity)) {
                // Must be set before the dialog shows, because UpdateDialogCallback.onPositive reads
                // it as the download address.
                activity.updateUrl = response.getApp_url();
                activity.showUpdateDialog(response.getVersion(),
                        response.getVersion_code(),
                        response.getContent());
            }
        }
    }
}
