// Stand-in for UMServiceFactory of the Umeng share SDK (not served here): one share service per name.
// No share platform can be reached here, so every share ends as cancelled (40000) unless a test sets
// another status with setShareStatusForTest.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    /** 用户取消分享 */
    public static final int STATUS_CANCELLED = 40000;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();
    private static int shareStatus = STATUS_CANCELLED;

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    /**
     * Only for tests: the status every later share ends with (e.g. 200 done); reset it to
     * STATUS_CANCELLED afterwards, it is kept for the whole JVM.
     */
    public static void setShareStatusForTest(int status) {
        shareStatus = status;
    }

    static int getShareStatus() {
        return shareStatus;
    }
}
