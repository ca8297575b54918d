// Stand-in for SocializeConfig of the Umeng share SDK (not served here): the one configuration that
// every share service shares; it keeps the sign-in handlers by their request codes.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
    private boolean defaultShareLocation = true;

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /**
     * 该请求码对应的授权处理，没有则为 null。
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setDefaultShareLocation(boolean defaultShareLocation) {
        this.defaultShareLocation = defaultShareLocation;
    }
}
