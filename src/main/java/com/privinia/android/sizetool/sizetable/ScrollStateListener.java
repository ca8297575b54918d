/*
 * Keeps the size table's right arrow in step with excelScrollView's scroll events. The hide and
 * show events set the arrow directly, and each move recomputes it from the fragment's sizeList.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.util.DisplayUtils;
import com.privinia.android.sizetool.view.ScrollViewCustom;

class ScrollStateListener implements ScrollViewCustom.ScrollEventListener {

    final SizeTableFragment fragment;

    ScrollStateListener(SizeTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollMove() {
        if (fragment.sizeList != null) {
            // This uses the same 90 dp per column fit rule as showData, and with no size list the
            // arrow is hidden.
            if (DisplayUtils.getScreenWidthDp(fragment.getActivity()) >= (90 * fragment.sizeList.size())) {
                fragment.rightArrow.setVisibility(View.GONE);
            } else {
                fragment.rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.rightArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollHide() {
        fragment.rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void onScrollShow() {
        fragment.rightArrow.setVisibility(View.VISIBLE);
    }

}
