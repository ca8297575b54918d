/*
 * Hides the width row's right arrow when the width list reports its right edge hidden, and shows
 * the arrow again when that edge is reported shown.
 */
package com.privinia.android.sizetool.sizetable;

import android.view.View;

import com.privinia.android.sizetool.view.HorizontalListView;

class RightEdgeCallback implements HorizontalListView.RightEdgeListener {

    final SizeTableFragment fragment;

    RightEdgeCallback(SizeTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightHidden() {
        fragment.widthRightArrow.setVisibility(View.GONE);

    }

    @Override
    public void onRightShown() {
        fragment.widthRightArrow.setVisibility(View.VISIBLE);
    }

}
