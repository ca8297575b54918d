// Stand-in for UMQQSsoHandler of the Umeng share SDK (not served here): QQ sign-in with the app's id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
