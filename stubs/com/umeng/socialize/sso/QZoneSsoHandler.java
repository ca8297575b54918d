// Stand-in for QZoneSsoHandler of the Umeng share SDK (not served here): QQ 空间 sign-in with the app's id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
