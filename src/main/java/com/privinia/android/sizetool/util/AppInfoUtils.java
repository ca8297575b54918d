/*
 * Builds identification strings for outgoing requests from the package's version data and the
 * device: a user-agent line and an analytics header. Both fill a format template. If the package
 * lookup or the formatting throws, the unfilled template is returned.
 */
package com.privinia.android.sizetool.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtils {
	/**
	 * 
	 * 获取应用信息
	 * 
	 * @param context
	 * @return userAgent
	 */
	public static String getUserAgent(Context context) {
		// The template reads "shopapp_android_V%s rv:%s (%s;Android%s;%s)". Version name N, code
		// C, model M, release R and language L give "shopapp_android_VN rv:C (M;AndroidR;L)".
		StringBuilder sb = new StringBuilder().append("shopapp").append("_")
				.append("android").append("_").append("V%s").append(" ")
				.append("rv").append(":").append("%s").append(" ").append("(")
				.append("%s").append(";").append("Android").append("%s")
				.append(";").append("%s").append(")");
		String userAgent = sb.toString();
		try {
			// version
			String pkgName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkgName, 0);
			String versionName = pi.versionName;
			// Concatenating with "" turns the int versionCode into text for its %s slot.
			String versionCode = "" + pi.versionCode;
			// androidsystemlanguage
			String androidLan = context.getResources().getConfiguration().locale
					.getLanguage();
			userAgent = String.format(sb.toString(), versionName, versionCode,
					Build.MODEL,// android_device
					android.os.Build.VERSION.RELEASE,// android_version
					androidLan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}
	/**
	 * 获得设备信息 analytics  _device=android;_user_source=%s;_version=%s;
	 * @param context
	 * @return
	 */
	public static String getDeviceHeader(Context context){
		String formatStr = "privinia_device=android;privinia_user_source=%s;privinia_version=%s;";
		try {
			// version
			String pkgName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkgName, 0);
			String versionName = pi.versionName;
			// An unset device_id reads as "", which gives "privinia_user_source=;". On failure the
			// raw template is returned.
			formatStr = String.format(formatStr, PrefsHelper.getString("device_id"), versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatStr;
	}
}
