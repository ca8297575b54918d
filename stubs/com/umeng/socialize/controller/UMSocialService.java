// Stand-in for UMSocialService of the Umeng share SDK (not served here): no share platform can be
// reached here, so it keeps nothing it is given and answers a share at once with the status
// UMServiceFactory holds (cancelled unless a test set another).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMediaObject media) {
    }

    public void setAppWebSite(String url) {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void registerListener(SnsPostListener listener) {
    }

    /**
     * 通知传入的监听：先 onStart，再 onComplete。
     */
    public void postShare(Activity activity, SHARE_MEDIA media, SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(media, UMServiceFactory.getShareStatus(), new SocializeEntity());
        }
    }
}
