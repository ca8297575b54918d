package com.privinia.android.sizetool.activity;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.service.UpdateService;

/**
 * "是" downloads the new version from the address AboutUpdateCallback kept in updateUrl.
 */
class AboutUpdateDialogCallback extends MaterialDialog.ButtonCallback {

    final AboutActivity activity;

    AboutUpdateDialogCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(activity, UpdateService.class);
        intent.setData(Uri.parse(activity.updateUrl));
        activity.startService(intent);
    }
}
