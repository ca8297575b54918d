/*
 * Static helpers for strings, screen density, the soft keyboard and the clipboard; dp2px reads
 * density from the application context, so MainApplication must exist first.
 */
package com.privinia.android.sizetool.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privinia.android.sizetool.app.MainApplication;

public class AppUtil {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * dp 转像素，按应用的屏幕密度四舍五入
	 */
	public static int dp2px(int dp) {
		float density = MainApplication.getAppContext().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 +
		// 0.5 → 3, and at 2.75 gives 5.5 + 0.5 → 6.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 收起软键盘；没有获得焦点的控件时什么也不做
	 */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the focused view's window token; flag 0 hides the keyboard even if it was shown
			// explicitly.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces whatever the clipboard held with a plain-text clip labelled "text".
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/**
	 * 分享结束时调用。应用中没有显示进度框的地方，所以这里没有可关闭的进度框。
	 */
	public static void dismissProgress(Activity activity) {
	}
}
