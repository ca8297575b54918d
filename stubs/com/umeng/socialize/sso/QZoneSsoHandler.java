// Stand-in for QZoneSsoHandler of the Umeng share SDK (not served here): QQ 空间 sign-in with the app's id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public int getRequestCode() {
        return 5658;
    }
}
