/*
 * Reads, writes and removes single entries in one shared-preferences file, which is opened again
 * on every call through a context created for the app's own package name. The stored type is
 * chosen from the value's simple class name, so only String, Integer, Boolean, Float and Long are
 * handled. Each method catches its failure, prints the stack trace and falls back to false or to
 * the caller's default.
 */
package com.privinia.android.sizetool.plugins.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.privinia.android.sizetool.app.MainApplication;

/**
 * 工具类, 获取或保存SP
 */
public class SharedPreferenceHelper {

	/**
	 * prefrences 名称
	 */
	private static final String PREFS_NAME = "sp_sizetool";

	/**
	 * 包名
	 */
	private static final String PACKAGE_NAME = "com.privinia.android.sizetool";

	/**
	 * 保存sp key,value
	 */
	@SuppressLint("InlinedApi")
	public static boolean saveValue(String key, Object object) {
		boolean hasSaveSuccess = false;
		Context otherContext = null;
		try {
			// Nothing is cached between calls, so each save builds a new package context and looks
			// up the preferences again.
			otherContext = MainApplication.getAppContext().createPackageContext(PACKAGE_NAME,
					Context.CONTEXT_IGNORE_SECURITY);
			// A null object throws NullPointerException here, and the catch below turns that into
			// a false return.
			String simpleName = object.getClass().getSimpleName();
			SharedPreferences sp = otherContext.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();

			if ("String".equals(simpleName)) {
				editor.putString(key, (String) object);
			} else if ("Integer".equals(simpleName)) {
				editor.putInt(key, (Integer) object);
			} else if ("Boolean".equals(simpleName)) {
				editor.putBoolean(key, (Boolean) object);
			} else if ("Float".equals(simpleName)) {
				editor.putFloat(key, (Float) object);
			} else if ("Long".equals(simpleName)) {
				editor.putLong(key, (Long) object);
			}

			// Any other type, such as Double, puts nothing but is still committed. commit writes
			// synchronously, and its result is what the method returns.
			hasSaveSuccess = editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSaveSuccess;
	}

	/**
	 * 移除key所对应的Value
	 */
	public static boolean removeValue(String key) {
		boolean hasSaveSuccess = false;
		SharedPreferences.Editor editor = null;
		Context otherContext;
		// Returns whatever commit reports, or false when the package context cannot be created.
		try {
			otherContext = MainApplication.getAppContext().createPackageContext(
					PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences sp = otherContext.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			editor = sp.edit();
			editor.remove(key);
			hasSaveSuccess = editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return hasSaveSuccess;
	}

	/**
	 * 获取value
	 */
	@SuppressLint("InlinedApi")
	public static Object getValue(String key, Object object) {
		try {
			// The passed object is both the default and the type selector. If it is null, this
			// line throws and null is returned. If the key was stored under another type, the
			// getter throws ClassCastException and the default comes back unchanged.
			String simpleName = object.getClass().getSimpleName();
			Context otherContext = MainApplication.getAppContext()
					.createPackageContext(
							PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences sp = otherContext.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			if ("String".equals(simpleName)) {
				object = sp.getString(key, (String) object);
			} else if ("Integer".equals(simpleName)) {
				object = sp.getInt(key, (Integer) object);
			} else if ("Boolean".equals(simpleName)) {
				object = sp.getBoolean(key, (Boolean) object);
			} else if ("Float".equals(simpleName)) {
				object = sp.getFloat(key, (Float) object);
			} else if ("Long".equals(simpleName)) {
				object = sp.getLong(key, (Long) object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
