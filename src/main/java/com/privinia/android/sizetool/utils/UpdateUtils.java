/*
 * Decides whether to show an update prompt from the server's version data, the installed version
 * code, and the declined version, count and time kept in PrefsHelper.
 */
package com.privinia.android.sizetool.utils;

import android.content.Context;
import android.os.Build;

import com.privinia.android.sizetool.util.AppVersionUtils;
import com.privinia.android.sizetool.util.PrefsHelper;

public class UpdateUtils {

	private static final long DAY_MS = 24 * 60 * 60 * 1000L;

	/**
	 * 是否弹出升级提示。
	 * 强制升级（已装版本低于最低支持版本）总是提示；不比已装版本新、或要求更高系统版本的不提示；
	 * 比上次点“否”时记下的版本新的立即提示；同一版本再次提示要等待：
	 * 距上次点“否”（lastUpdateTime）满 1 天 × 2^update_interval，每多点一次“否”等待加倍。
	 */
	public static boolean shouldShowUpdate(int versionCode, int minSdk, boolean forced,
			Context context) {
		if (forced) {
			return true;
		}
		if (versionCode <= AppVersionUtils.getVersionCode(context)
				|| Build.VERSION.SDK_INT < minSdk) {
			return false;
		}
		if (versionCode > PrefsHelper.getVersionCode()) {
			return true;
		}
		// With update_interval 3 the wait is 1 day × 8 = 8 days, and 0 waits 1 day.
		long wait = DAY_MS * (1L << PrefsHelper.getUpdateInterval());
		return System.currentTimeMillis() - PrefsHelper.getLastUpdateTime() >= wait;
	}
}
