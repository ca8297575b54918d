// Stand-in for SocializeEntity of the Umeng share SDK (not served here): what postShare hands to the
// listener with the share's end; the app reads nothing of it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
