/*
 * Base for every screen: it registers the activity with MainApplication on create and removes it
 * on destroy. It also reports page start and end, plus session resume and pause, to MobclickAgent
 * from onResume and onPause.
 */
package com.privinia.android.sizetool.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privinia.android.sizetool.app.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有页面的基类：在 MainApplication 中登记自己（finishAll 据此关闭全部页面），并向友盟统计页面。
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with removeActivity in onDestroy, so a subclass that overrides either
		// method must call super or the registry goes stale.
		MainApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.getInstance().removeActivity(this);
	}

	/**
	 * 页面名取类名，onPageStart/onPageEnd 在 onResume 与 onPause 中成对调用。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd runs before onPause, the same order as onPageStart and onResume in onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
