/*
 * Records an analytics event each time the search box gains focus. Losing focus is ignored.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.util.UmengStats;

class SearchFocusListener implements View.OnFocusChangeListener {

    final BrandFragment fragment;

    SearchFocusListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UmengStats.onEvent(UmengStats.ID_2);
        }
    }
}
