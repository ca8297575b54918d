package com.privinia.android.sizetool.sizetable;

import com.privinia.android.sizetool.plugins.f.t;
import com.privinia.android.sizetool.plugins.f.y;

/**
 * Only restores the toolbar of whichever host activity onActivityCreated captured. The fragment's
 * own views are left as they are.
 */
class ErrorCallback implements t.a_2 {

    final SizeTableFragment f;

    ErrorCallback(SizeTableFragment f) {
        this.f = f;
    }

    @Override
    public void a(y error) {
        if (f.brandDetailActivity != null) {
            f.brandDetailActivity.initToolbar();
        }
        if (f.standardSizeActivity != null) {
            f.standardSizeActivity.initToolbar();
        }
    }
}
