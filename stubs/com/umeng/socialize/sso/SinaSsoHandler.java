// Stand-in for SinaSsoHandler of the Umeng share SDK (not served here): 新浪微博 sign-in.
package com.umeng.socialize.sso;

import android.app.Activity;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler(Activity activity) {
    }
}
