package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.util.DisplayUtils;
import com.privinia.android.sizetool.view.ScrollViewCustom;

class ScrollStateListener implements ScrollViewCustom.ScrollEventListener {

    final SizeTableFragment f;

    ScrollStateListener(SizeTableFragment f) {
        this.f = f;
    }

    @Override
    public void onScrollStart() {

    }

    /**
     * Reapplies the showData rule during scrolling: the arrow is hidden when every 90dp column
     * fits on screen, or when there is no size list.
     */
    @Override
    public void onScrollMove() {
        if (f.sizeList != null) {
            if (DisplayUtils.getScreenWidthDp(f.getActivity()) >= (90 * f.sizeList.size())) {
                f.rightArrow.setVisibility(View.GONE);
            } else {
                f.rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            f.rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The scroll view decides when these fire; this class only mirrors them onto the arrow.
     */
    @Override
    public void onScrollHide() {
        f.rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void onScrollShow() {
        f.rightArrow.setVisibility(View.VISIBLE);
    }

}
