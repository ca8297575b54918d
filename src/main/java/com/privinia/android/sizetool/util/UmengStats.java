/*
 * Reads the distribution channel from the manifest and reports analytics events through
 * MobclickAgent. getChannelId maps the channel text to its 1-based position in CHANNELS. The event
 * methods log through Logger, then send the event id as text, with or without a one-entry
 * attribute map, and catch any exception the send throws.
 */
package com.privinia.android.sizetool.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privinia.android.sizetool.app.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 * 
 */
public class UmengStats {
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	public static final int ID_5 = 5;
	public static final int ID_6 = 6;
	public static final int ID_7 = 7;
	public static final int ID_8 = 8;
	public static final String SEX_MALE = "男"; // 男
	public static final String SEX_FEMALE = "女"; // 女
	// 渠道名，序号+1即渠道ID
	private static String[] CHANNELS = { 
			"baiduapp",
			"wandoujia",
			"privinia_update",
			"privinia_download",
			"360market",
			"googleplay",
			"mumayi",
			"hiapk",
			"gfan",
			"anzhi",
			"nduoa",
			"appchina",
			"91market",
			"tencent",
			"meizu",
			"vivo",
			"oppo",
			"huawei",
			"coolpad",
			"lenovo",
			"xiaomi",
			"zte",
			"taobao",
			"others"
	};

	public static String getChannel() {
		Context context = MainApplication.getAppContext();
		final int flag = PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS;
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), flag);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the UMENG_CHANNEL meta-data. A missing entry becomes "null" through the string
		// concatenation, and a failed package lookup gives "".
		String channel = info != null ? info.applicationInfo.metaData
				.get("UMENG_CHANNEL") + "" : "";
		return channel;
	}

	public static String getChannelId() {
		boolean flag = false;
		String act = "0"; // 未匹配到渠道时为0
		for (int i = 0; i < CHANNELS.length; i++) {
			// getChannel is re-read on every pass. The position plus one is the id, so the third
			// entry gives "3", and a name not in the list gives "0".
			if (getChannel().trim().equals(CHANNELS[i])) {
				flag = true;
				act = "" + (i + 1);
			}
		}
		if (!flag) {
			act = "0";
		}
		return act;
	}
	public static void onEvent(int eventId){
		Context context = MainApplication.getAppContext();
		// Events are dropped without notice while no application context exists.
		if (context != null) {
			Logger.log("UMENG", "单ID统计>id=" + eventId);
			
			try {
				MobclickAgent.onEvent(context, String.valueOf(eventId));
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	/**
	 * 属性事件统计
	 * 
	 * @param eventId
	 * @param property
	 */
	public static void onEventProperty(int eventId, String property) {
		Context context = MainApplication.getAppContext();
		if (context != null) {
			Logger.log("UMENG", "属性事件统计>id=" + eventId + " >property="
					+ property);
			try {
				Map<String, String> valueMap = new HashMap<String, String>();
				// The value is sent under the fixed attribute key "property".
				valueMap.put("property", property);
				MobclickAgent.onEvent(context, String.valueOf(eventId),
						valueMap);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * 二级事件统计
	 * 
	 * @param eventId
	 * @param property
	 * @param count
	 */
	public static void onEventClassify(int eventId, String property,
			String count) {
		Context context = MainApplication.getAppContext();
		// Unlike the other event methods, this one logs before the context check, so the log line
		// appears even when nothing is sent.
		Logger.log("UMENG", "二级事件统计>" + "id=" + eventId + " >classify="
				+ property + ">params=" + count);
		if (context != null) {
			try {
				Map<String, String> valueMap = new HashMap<String, String>();
				// Here the caller's property becomes the attribute key and count its value, so
				// ("size", "3") sends {size=3}.
				valueMap.put(property, count);
				MobclickAgent.onEvent(context, String.valueOf(eventId),
						valueMap);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
}
