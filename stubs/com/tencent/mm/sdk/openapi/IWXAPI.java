// Stand-in for IWXAPI of the WeChat SDK (not served here): the app only names it as a field type.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
