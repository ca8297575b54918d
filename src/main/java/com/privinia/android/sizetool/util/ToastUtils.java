/*
 * Shows a toast at the bottom with offset 100, the toast_anim style and priority set, always built
 * from the application context. Both overloads behave the same; the first accepts the activity
 * type directly.
 */
package com.privinia.android.sizetool.util;

import android.content.Context;
import android.view.Gravity;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.plugins.toast.XToast;

/**
 * 全局toast提醒
 * 
 * 
 */
public class ToastUtils {
	public static void showToast(UserSizeActivity activity,String msg){
		XToast.create(activity.getApplicationContext(), msg).setAnimations(R.style.toast_anim).setGravity(Gravity.BOTTOM, 0, 100).setPriority(true).show();
	}
	public static void showToast(Context context,String msg){
		XToast.create(context.getApplicationContext(), msg).setAnimations(R.style.toast_anim).setGravity(Gravity.BOTTOM, 0, 100).setPriority(true).show();
	}
}
