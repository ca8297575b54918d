// Stand-in for QQShareContent of the Umeng share SDK (not served here): the share content for QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
