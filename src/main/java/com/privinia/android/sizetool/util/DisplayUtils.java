package com.privinia.android.sizetool.util;

import android.content.Context;

public class DisplayUtils {
	/**
	 * 获得屏幕宽度px
	 * @param context Activity
	 * @return 屏幕宽度
	 */
	public static int getScreenWidthPx(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 获得屏幕宽度dp
	 * @param context
	 * @return
	 */
	public static int getScreenWidthDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		// Pixels divided by density, truncated; 1080 px at density 3.0 gives 360 dp.
		return (int)(context.getResources().getDisplayMetrics().widthPixels / density);
	}
	
	/**
	 * 获得屏幕高度px
	 * @param context Activity
	 * @return 屏幕高度
	 */
	public static int getScreenHeightPx(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	/**
	 * 获得屏幕高度dp
	 * @param context
	 * @return
	 */
	public static int getScreenHeightDp(Context context){
		float density = context.getResources().getDisplayMetrics().density;
		// The result is truncated, not rounded; 1920 px at density 2.75 gives 698 (698.18).
		return (int)(context.getResources().getDisplayMetrics().heightPixels / density);
	}
}
