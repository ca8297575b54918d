/*
 * Hosts the main brand screen in a toolbar activity and runs startup network checks. onCreate
 * shows or hides a float overlay and tints the status bar based on an intent extra, registers a
 * share broadcast receiver that onDestroy unregisters, puts a BrandFragment into home_main and
 * requests update info. onResume requests a share URL once at least 12 hours have passed since the
 * stored share_last_date. Back must be pressed twice within two seconds to exit, and activity
 * results are passed on to the social SSO handler.
 */
package com.privinia.android.sizetool.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.api.ApiUrls;
import com.privinia.android.sizetool.base.ToolbarActivity;
import com.privinia.android.sizetool.bean.ShareUrlBean;
import com.privinia.android.sizetool.bean.UpdateBean;
import com.privinia.android.sizetool.sizetable.BrandFragment;
import com.privinia.android.sizetool.util.Logger;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.util.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public class HomeActivity extends ToolbarActivity {
	/**
	 * Milliseconds allowed between two back presses for the second press to exit.
	 */
	private final static long DOUBLE_PRESS_INTERVAL = 2000;
	BrandFragment homeFragment;
	boolean forceUpdate = false;
	String updateUrl;
	String shareUrl;
	String shareImageUrl;
	private boolean needFloat = false;

	/**
	 * Created along with the activity and registered in onCreate for the share action; onDestroy
	 * unregisters it.
	 */
	private final BroadcastReceiver shareReceiver = new ShareBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		IntentFilter intentFilter = new IntentFilter("com.privinia.android.sizetool.share");

		// The extra defaults to false, so a plain launch hides the overlay.
		needFloat = getIntent().getBooleanExtra(
				"intent_is_need_float", false);
		if (needFloat) {
			findViewById(R.id.fl_float).setVisibility(View.VISIBLE);
			// setStatusBarColor exists only from API 21, hence the version check.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.private_dark_day_float));
			}
		} else {
			findViewById(R.id.fl_float).setVisibility(View.GONE);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.private_dark_day));
			}
		}

		findViewById(R.id.fl_float).setOnClickListener(new HomeFloatCloseListener(this));

		registerReceiver(shareReceiver, intentFilter);

		showHomeFragment();
		setHomeUpEnabled(false);
		requestUpdate();

	}

	@Override
	public void onResume() {
		super.onResume();

		long lastDate = PrefsHelper.getValueLongDefault(
				"share_last_date", 0L);
		// 43200000 ms is 12 hours; with no stored date the default of 0 makes the difference huge,
		// so the first resume always requests.
		if (System.currentTimeMillis() - lastDate >= 43200000L) {
			requestShare();
		}

	};

	private void requestShare() {
		get(ShareUrlBean.class, ApiUrls.SHARE_URL,
				new HomeShareUrlCallback(this), new HomeShareErrorCallback(this));
	}

	protected void onDestroy() {
		super.onDestroy();

		if (shareReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// so the call is wrapped and a failure is only logged.
				unregisterReceiver(shareReceiver);
			} catch (Exception e) {
				Logger.log("MSZ_TAG", "unregisterReceiver leftAndRightReceiver failure :" + e.getCause());
			}
		}
	}

	private void requestUpdate() {
		get(UpdateBean.class, ApiUrls.UPDATE_URL, new HomeUpdateCallback(this),
				new HomeNetworkErrorCallback(this));
	}

	/**
	 * Builds a yes/no dialog from the version name and change text; versionCode is handed to the
	 * dialog callback.
	 */
	final void showUpdateDialog(String version, int versionCode, String updateContent) {
		new MaterialDialog.Builder(this).title(R.string.update)
				.content("发现新版本:" + version + "，是否更新？" + "\n本次更新内容:\n        " + updateContent)
				.positiveText("是").negativeText("否")
				.callback(new UpdateDialogCallback(this, versionCode)).show();
	}

	private void showHomeFragment() {
		// replace swaps out any fragment already in home_main.
		homeFragment = BrandFragment.newInstance(1);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.home_main, homeFragment)
				.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_one_icon, menu);
		menu.findItem(R.id.action_icon).setIcon(R.drawable.icon_action_person);
		menu.findItem(R.id.action_icon).setTitle(getString(R.string.user_size));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = false;
		switch (item.getItemId()) {
		case R.id.action_icon:
			startActivity(new Intent(this, UserSizeActivity.class));
			supportInvalidateOptionsMenu();
			isHandled = true;
			break;

		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isHandled;
	}

	long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// The first press, or any press 2000 ms or more after the last recorded one, only shows a
		// toast and records the time; for example, presses at 0 and 1500 ms exit, while presses at
		// 0 and 2500 ms show the toast twice.
		if (now - lastBackPressTime >= DOUBLE_PRESS_INTERVAL) {
			ToastUtils.showToast(this, getString(R.string.doublepress_exit));
			lastBackPressTime = now;
		} else {
			super.onBackPressed();
		}

	}

	/** 将返回结果交给友盟SSO授权处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks up the handler registered for this request code; when it is null, the result is
		// not an SSO one and nothing more is done.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
