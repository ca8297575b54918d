// Stand-in for WeiXinShareContent of the Umeng share SDK (not served here): the share content for 微信好友.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
