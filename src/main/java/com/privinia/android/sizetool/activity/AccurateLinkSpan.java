package com.privinia.android.sizetool.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.ToastUtils;

/**
 * The unit text after each measure label; tapped, it shows how to measure.
 */
class AccurateLinkSpan extends ClickableSpan {

    final AccurateMeasureActivity activity;

    AccurateLinkSpan(AccurateMeasureActivity activity) {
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
        ToastUtils.showToast(activity, activity.getString(R.string.measure_accurate_tip));
    }
}
