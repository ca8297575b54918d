// Stand-in for SocializeConfig of the Umeng share SDK (not served here): the one configuration that
// every share service shares. No platform can be reached here, so no sign-in waits for a result.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    /**
     * 该请求码对应的授权处理：这里没有授权在等结果，总是 null。
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setDefaultShareLocation(boolean defaultShareLocation) {
    }
}
