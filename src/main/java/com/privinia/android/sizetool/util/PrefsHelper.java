/*
 * Typed shortcuts over SharedPreferenceHelper, with fixed keys for the user's sex, update
 * interval, last update time and version code. Getters cast whatever getValue returns, so each key
 * must be read with the type it was saved with.
 */
package com.privinia.android.sizetool.util;

import com.privinia.android.sizetool.plugins.preferences.SharedPreferenceHelper;

/**
 * SharedPreference 基本操作的包装类
 * 
 * 
 */
public class PrefsHelper {
	public static boolean putValue(String key, Object value) {
		return SharedPreferenceHelper.saveValue(key, value);
	}

	/**
	 * T comes from the caller's target type, and assigning the result to int unboxes it there.
	 */
	public static <T> T getValueIntDefault(String key, int defaultValue) {
		return (T) SharedPreferenceHelper.getValue(key, defaultValue);
	}

	public static <T> T getValueLongDefault(String key, long defaultValue) {
		return (T) SharedPreferenceHelper.getValue(key, defaultValue);
	}

	public static String getString(String name) {
		return (String) SharedPreferenceHelper.getValue(name, "");
	}

	public static int getInt(String name) {
		return (Integer) SharedPreferenceHelper.getValue(name, 0);
	}

	public static boolean getBoolean(String name) {
		return (Boolean) SharedPreferenceHelper.getValue(name, false);
	}

	public static float getFloat(String name) {
		return (Float) SharedPreferenceHelper.getValue(name, 0f);
	}

	// 快捷操作的方法
	public static boolean saveUserSex(String sex) {
		return PrefsHelper.putValue("user_sex", sex);
	}

	public static String getUserSex() {
		// An empty or missing sex is first saved as "1". Later reads, including DataManager's user
		// lookup, then see "1".
		if("".equals(PrefsHelper.getString("user_sex"))){
			PrefsHelper.saveUserSex("1");
		}
		return PrefsHelper.getString("user_sex");
	}

	public static boolean saveUpdateInterval(int interval) {
		return PrefsHelper.putValue("update_interval", interval);
	}

	public static int getUpdateInterval() {
		return PrefsHelper.getValueIntDefault("update_interval", 0);
	}

	public static long getLastUpdateTime() {
		// An unset time reads as the current moment, so the elapsed time since the last update
		// comes out near zero.
		return PrefsHelper.getValueLongDefault("lastUpdateTime",
				System.currentTimeMillis());
	}

	public static boolean saveLastUpdateTime() {
		return PrefsHelper.putValue("lastUpdateTime",
				System.currentTimeMillis());
	}
	public static boolean saveVersionCode(int code) {
		return PrefsHelper.putValue("versioncode", code);
	}

	public static int getVersionCode() {
		return PrefsHelper.getValueIntDefault("versioncode", 0);
	}
}
