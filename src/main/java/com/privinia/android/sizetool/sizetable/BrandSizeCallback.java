/*
 * Handles a successful size-table response. It hides the host's loading view that requestData
 * showed. For non-null data it passes the bean to BrandDetailActivity when the table is for the
 * user's sex, shows bottomText only for data type "0", and calls showData. Null data shows
 * emptyText, and a null bean changes nothing more.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.plugins.network.Response;

class BrandSizeCallback implements Response.SuccessListener<BrandSizeBean> {

    final SizeTableFragment fragment;

    BrandSizeCallback(SizeTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BrandSizeBean detailBean) {

        // getActivity() returns null once the fragment is detached, so the loading view is skipped
        // then.
        if (fragment.getActivity() != null) {
            fragment.getActivity().findViewById(R.id.ry_cpgressbar_loading).setVisibility(View.GONE);
        }

        if (detailBean != null) {
            if (detailBean.getData() != null) {

                if (fragment.sexType.equals(fragment.currentSexType) && fragment.brandDetailActivity != null) {
                    fragment.brandDetailActivity.showSizeInfo(detailBean);
                }

                if (fragment.dataType.equals("0")) {
                    fragment.bottomText.setVisibility(View.VISIBLE);
                } else {
                    fragment.bottomText.setVisibility(View.GONE);
                }

                fragment.showData(detailBean.getData());
            } else {
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
