// Stand-in for SocializeEntity of the Umeng share SDK (not served here): what one share service holds
// (its name, and the content, media and web site it was given); postShare hands it to the listener.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

    public final String descriptor;
    public String shareContent;
    public UMediaObject shareMedia;
    public String appWebSite;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
