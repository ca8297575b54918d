/*
 * Reuses the Umeng WeChat callback activity unchanged under this app's package.
 */
package com.privinia.android.sizetool.plugins.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WxCallbackActivity extends WXCallbackActivity {
}
