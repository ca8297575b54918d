/*
 * Error listener whose handler is empty, so a failed request leaves HomeActivity's share fields as
 * they were.
 */
package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.plugins.network.HttpError;

class HomeShareErrorCallback implements Response.ErrorListener {

    final HomeActivity activity;

    HomeShareErrorCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {

    }
}
