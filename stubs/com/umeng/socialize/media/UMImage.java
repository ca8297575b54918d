// Stand-in for UMImage of the Umeng share SDK (not served here): an image to share, by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    public UMImage(Context context, String imageUrl) {
    }
}
