// Stand-in for UMediaObject of the Umeng share SDK (not served here): anything a share service takes
// as its media (an image or a platform's share content).
package com.umeng.socialize.media;

public interface UMediaObject {
}
