/*
 * Closes the home screen's floating layer by hiding fl_float and, on Lollipop or later, resets the
 * status bar colour to private_dark_day.
 */
package com.privinia.android.sizetool.activity;

import android.os.Build;
import android.view.View;

import com.privinia.android.sizetool.R;

class HomeFloatCloseListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeFloatCloseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.fl_float).setVisibility(View.GONE);
        // Window.setStatusBarColor exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上需要动态更改状态栏背景色
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.private_dark_day));
        }
    }
}
