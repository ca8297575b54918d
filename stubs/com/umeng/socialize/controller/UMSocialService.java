// Stand-in for UMSocialService of the Umeng share SDK (not served here): keeps what it is given to
// share and answers a share at once with the status UMServiceFactory holds (cancelled unless a test set
// another).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    private final SocializeEntity entity;
    private SnsPostListener registeredListener;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareContent(String content) {
        entity.shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        entity.shareMedia = media;
    }

    public void setAppWebSite(String url) {
        entity.appWebSite = url;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void registerListener(SnsPostListener listener) {
        registeredListener = listener;
    }

    /**
     * 通知传入的监听和已注册的监听（同一个只通知一次）：先 onStart，再 onComplete。
     */
    public void postShare(Activity activity, SHARE_MEDIA media, SnsPostListener listener) {
        int status = UMServiceFactory.getShareStatus();
        if (listener != null) {
            listener.onStart();
        }
        if (registeredListener != null && registeredListener != listener) {
            registeredListener.onStart();
        }
        if (listener != null) {
            listener.onComplete(media, status, entity);
        }
        if (registeredListener != null && registeredListener != listener) {
            registeredListener.onComplete(media, status, entity);
        }
    }
}
