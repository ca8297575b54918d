/*
 * Returns ANDROID_ID, or a fresh random UUID when that is empty, so repeated calls can differ and
 * a caller that needs a stable id must keep the first value.
 */
package com.privinia.android.sizetool.util;

import android.provider.Settings;

import com.privinia.android.sizetool.app.MainApplication;

import java.util.UUID;

public class DeviceUtil {

	/**
	 * 设备的 ANDROID_ID，取不到时用随机 UUID（MainApplication 只在首次启动时保存一次）
	 */
	public static String getDeviceId() {
		String id = Settings.Secure.getString(MainApplication.getAppContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (AppUtil.isEmpty(id)) {
			id = UUID.randomUUID().toString();
		}
		return id;
	}
}
