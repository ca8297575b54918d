/*
 * On a failed brand size request, hides the width row of the page at index, clears that shoe's
 * size and width lists and shows a network error toast.
 */
package com.privinia.android.sizetool.activity;

import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.util.ToastUtils;

class LazyBrandSizeErrorCallback implements Response.ErrorListener {

    final LazyMeasureActivity activity;

    final int index;

    LazyBrandSizeErrorCallback(LazyMeasureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onError(HttpError error) {
        activity.pageViews.get(index).findViewById(R.id.ll_brand_width_size).setVisibility(View.GONE);
        activity.shoes.get(index).setBrandSize(null);
        // This clears the lists held in firstSizeData for any index, so firstSizeData must already
        // be set when the callback runs.
        activity.firstSizeData.setSize_list(null);
        activity.firstSizeData.setWidth_list(null);
        activity.shoes.get(index).setWidthSize(null);
        ToastUtils.showToast(activity, activity.getString(R.string.network_error));
    }
}
