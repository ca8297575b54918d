// Stand-in for BaseShareContent of the Umeng share SDK (not served here): what one platform's share
// carries (link, text, title, image).
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    private String targetUrl;
    private String shareContent;
    private String title;
    private UMImage shareImage;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
