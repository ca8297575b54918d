// Stand-in for BaseShareContent of the Umeng share SDK (not served here): what one platform's share
// carries (link, text, title, image); no platform can be reached here, so it keeps none of them.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareContent(String shareContent) {
    }

    public void setTitle(String title) {
    }

    public void setShareImage(UMImage shareImage) {
    }
}
