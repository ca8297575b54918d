package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.util.ToastUtils;

class AboutNetworkErrorCallback implements Response.ErrorListener {

    final AboutActivity activity;

    AboutNetworkErrorCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {
        activity.findViewById(R.id.tv_update).setClickable(true);
        ToastUtils.showToast(activity, activity.getString(R.string.network_error));
    }
}
