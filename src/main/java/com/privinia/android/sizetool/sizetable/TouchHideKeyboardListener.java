/*
 * On any touch of the brand list, moves focus to the search container and hides the soft keyboard.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.MotionEvent;
import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.AppUtil;

class TouchHideKeyboardListener implements View.OnTouchListener {

    final BrandFragment fragment;

    TouchHideKeyboardListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.rootView.findViewById(R.id.rl_search).requestFocus();
        AppUtil.hideSoftInput(fragment.getActivity());
        // Returning false lets the list still handle the touch, so scrolling and item clicks keep
        // working.
        return false;
    }
}
