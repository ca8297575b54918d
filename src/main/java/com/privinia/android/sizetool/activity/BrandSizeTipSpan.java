/*
 * Clickable text span that draws its text in main green, underlined and at the h2 dimension size,
 * and opens or closes the activity's size type popup on each tap.
 */
package com.privinia.android.sizetool.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privinia.android.sizetool.R;

class BrandSizeTipSpan extends ClickableSpan {

    final BrandDetailActivity activity;

    BrandSizeTipSpan(BrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.main_green));
        ds.setUnderlineText(true);
        ds.setTextSize(activity.getResources().getDimension(R.dimen.h2));
    }

    @Override
    public void onClick(View v) {
        // A tap while the popup is open closes it rather than showing it again.
        if (activity.sizeTypePopup.isShowing()) {
            activity.sizeTypePopup.dismiss();
        } else {
            // measureState picks the anchor view: 1 shows the popup at lazyLengthView and 2 at
            // accurateLengthView, both with the same title; any other value shows nothing.
            if (activity.measureState == 1) {
                activity.sizeTypePopup.showPopup(activity.parentLayout, activity.lazyLengthView, activity.getString(R.string.ppw_accurate_title), true);
            } else if (activity.measureState == 2) {
                activity.sizeTypePopup.showPopup(activity.parentLayout, activity.accurateLengthView, activity.getString(R.string.ppw_accurate_title), true);
            }
        }
    }
}
