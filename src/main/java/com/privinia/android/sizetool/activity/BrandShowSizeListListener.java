package com.privinia.android.sizetool.activity;

import android.view.View;

class BrandShowSizeListListener implements View.OnClickListener {

    final BrandDetailActivity activity;

    BrandShowSizeListListener(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.sizeFragmentOne.reload();
        activity.sizeFragmentTwo.reload();
        activity.loadFailedLayout.setVisibility(View.GONE);
    }
}
