// Stand-in for QZoneShareContent of the Umeng share SDK (not served here): the share content for QQ 空间.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
