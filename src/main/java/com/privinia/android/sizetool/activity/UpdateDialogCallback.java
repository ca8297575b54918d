/*
 * Button handler for the update dialog. Positive starts UpdateService with HomeActivity.updateUrl.
 * Negative either closes every activity when the update is forced or records the dismissal in
 * preferences.
 */
package com.privinia.android.sizetool.activity;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.service.UpdateService;
import com.privinia.android.sizetool.util.Logger;
import com.privinia.android.sizetool.util.PrefsHelper;

class UpdateDialogCallback extends MaterialDialog.ButtonCallback {

    final HomeActivity activity;

    /**
     * versionCode is the offered version; it is compared with the saved code to decide how a
     * dismissal is counted.
     */
    final int versionCode;

    UpdateDialogCallback(HomeActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Starts UpdateService with the address that HomeUpdateCallback stored in updateUrl.
        Intent intent = new Intent(activity, UpdateService.class);
        intent.setData(Uri.parse(activity.updateUrl));
        activity.startService(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        if (activity.forceUpdate) {
            // A forced update cannot be declined, so this ends the app instead of recording the
            // dismissal.
            MainApplication.getInstance().finishAll();
        } else {
            // An offer newer than the saved code resets the interval count to 0 and saves the new
            // code; declining the same version again adds one, for example 2 becomes 3.
            if (versionCode > PrefsHelper.getVersionCode()) {
                Logger.log("APP_UPDATE", "" + PrefsHelper.getVersionCode());
                PrefsHelper.saveUpdateInterval(0);
                PrefsHelper.saveVersionCode(versionCode);
            } else {
                int i = PrefsHelper.getUpdateInterval();
                Logger.log("APP_UPDATE", "i=" + i);
                PrefsHelper.saveUpdateInterval(i + 1);
            }
            // Runs after either branch, so every non-forced dismissal saves the last prompt time.
            PrefsHelper.saveLastUpdateTime();
        }
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
