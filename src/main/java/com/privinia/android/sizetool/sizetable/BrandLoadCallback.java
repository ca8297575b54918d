/*
 * Receives a successful brand response and fills the list. It stores the data on the fragment,
 * assigns sort letters and builds the adapter, but only when at least one brand arrived.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.util.ToastUtils;

class BrandLoadCallback implements Response.SuccessListener<BrandBean> {

    final BrandFragment fragment;

    BrandLoadCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BrandBean brandBean) {
        // The spinner is hidden before anything else, so it goes away even when there is nothing
        // to show.
        fragment.loadingLayout.setVisibility(View.GONE);
        if (brandBean != null) {
            fragment.brands = brandBean.getData();
            // An empty or missing list leaves the screen blank with no message. Only a null
            // response body shows the no-data toast.
            if (fragment.brands != null && fragment.brands.size() > 0) {
                fragment.sortBrandsByLetter(fragment.brands);
                fragment.initAdapter();
            }
        } else {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.loading_no_data));
        }
    }
}
