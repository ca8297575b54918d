/*
 * Receives the app's share broadcast for HomeActivity. When the share_is_detail preference is
 * false, it sets brand_isunlock in preferences and refreshes the home list.
 */
package com.privinia.android.sizetool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinia.android.sizetool.util.PrefsHelper;

class ShareBroadcastReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    ShareBroadcastReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens until homeFragment exists, so an early broadcast neither unlocks nor
        // refreshes.
        if (intent.getAction().equals("com.privinia.android.sizetool.share") &&
                activity.homeFragment != null && !PrefsHelper.getBoolean("share_is_detail")) {
            PrefsHelper.putValue("brand_isunlock", true);
            // Notifying the adapter redraws the list so it can reflect the flag just saved.
            activity.homeFragment.adapter.notifyDataSetChanged();
        }
    }
}
