// Stand-in for UMSsoHandler of the Umeng share SDK (not served here): one platform's sign-in. No
// platform can be reached here, so adding it and its answer do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void setTargetUrl(String targetUrl) {
    }

    public void addToSocialSDK() {
    }

    /**
     * 授权页面的结果。这里到不了任何平台，不会有授权在等结果，所以不做事。
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
