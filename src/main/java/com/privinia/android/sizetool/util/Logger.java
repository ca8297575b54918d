/*
 * Writes info logs only while the static debugEnabled flag is true, and that flag starts false.
 */
package com.privinia.android.sizetool.util;

import android.util.Log;

/**
 * 全局log通道，负责debug时输出log用。
 * 
 */
public class Logger {
	static private boolean debugEnabled = false;

	static public void log(String tag, String msg) {
		if (msg == null)
			msg = "null";
		if (debugEnabled) {
			try {
				Log.i(tag, msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
