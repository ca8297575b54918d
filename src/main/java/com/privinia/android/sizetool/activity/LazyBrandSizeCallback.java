/*
 * Applies the brand size result for one shoe page of LazyMeasureActivity, chosen by index. It
 * passes the width and size lists to that page's shoe entry, shows or hides the page's width row,
 * and keeps the response data in one of three per-page fields.
 */
package com.privinia.android.sizetool.activity;

import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.plugins.network.Response;

class LazyBrandSizeCallback implements Response.SuccessListener<BrandSizeBean> {

    final LazyMeasureActivity activity;

    final int index;

    LazyBrandSizeCallback(LazyMeasureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(BrandSizeBean response) {
        if (response != null) {
            // The width row is shown only when the list is non-null and non-empty; otherwise it is
            // hidden and the shoe's width sizes are left as they were.
            if (response.getData().getWidth_list() != null && response.getData().getWidth_list().size() > 0) {
                activity.shoes.get(index).setWidthSize(response.getData().getWidth_list());
                activity.pageViews.get(index).findViewById(R.id.ll_brand_width_size).setVisibility(View.VISIBLE);
            } else {
                activity.pageViews.get(index).findViewById(R.id.ll_brand_width_size).setVisibility(View.GONE);
            }
            activity.shoes.get(index).setBrandSize(response.getData().getSize_list());
            // Index 0, 1 and 2 map to firstSizeData, secondSizeData and thirdSizeData; any other
            // index updates the views but stores no data.
            switch (index) {
                case 0:
                    activity.firstSizeData = response.getData();
                    break;
                case 1:
                    activity.secondSizeData = response.getData();
                    break;
                case 2:
                    activity.thirdSizeData = response.getData();
                    break;
                default:
                    break;
            }
        }
    }
}
