// Stand-in for SinaShareContent of the Umeng share SDK (not served here): the share content for 新浪微博.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
