package com.privinia.android.sizetool.activity;

import android.view.View;

/**
 * Closes the accurate measure activity whenever the attached view is clicked.
 */
class AccurateMeasureFinishListener implements View.OnClickListener {

    final AccurateMeasureActivity activity;

    AccurateMeasureFinishListener(AccurateMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
