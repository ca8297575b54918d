/*
 * Error listener that tells the user a request failed by showing the network_error string as a
 * toast.
 */
package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.util.ToastUtils;

class HomeNetworkErrorCallback implements Response.ErrorListener {

    final HomeActivity activity;

    HomeNetworkErrorCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {
        // The message text is read through the activity, while the toast itself is shown with the
        // application context.
        ToastUtils.showToast(MainApplication.getAppContext(), activity.getString(R.string.network_error));
    }
}
