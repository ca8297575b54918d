/*
 * Clears the search box when the delete icon is tapped, and the text watcher then restores the
 * full list.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final BrandFragment fragment;

    SearchClearListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
