/*
 * Runs the search again when the keyboard's search key is pressed, using the trimmed text. Typed
 * text, by contrast, is filtered untrimmed.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BrandFragment fragment;

    SearchEditorActionListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (fragment.brands != null && fragment.brands.size() > 0) {
                fragment.filterBrands(fragment.searchEdit.getText().toString().trim());
            }
            // The search action is always consumed, even before brands have loaded. Other actions
            // fall through to default handling.
            return true;
        }
        return false;
    }
}
