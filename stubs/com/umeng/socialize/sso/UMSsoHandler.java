// Stand-in for UMSsoHandler of the Umeng share SDK (not served here): one platform's sign-in, known to
// the share configuration by its request code once added.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    private String targetUrl;

    public abstract int getRequestCode();

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * 授权页面的结果。这里到不了任何平台，不会有授权在等结果，所以不做事。
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
