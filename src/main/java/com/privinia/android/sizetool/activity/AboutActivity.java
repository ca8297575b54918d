package com.privinia.android.sizetool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.api.ApiUrls;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.bean.UpdateBean;
import com.privinia.android.sizetool.util.AppVersionUtils;

public class AboutActivity extends UserSizeActivity implements OnClickListener {

	TextView versionView;
	private TextView updateView;
	private TextView copyrightView;
	String updateUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// A version name of "1.2" gives the label "Ver1.2", with no space after the prefix.
		String version = "Ver" + AppVersionUtils.getVersionName(this);
		versionView = (TextView) findViewById(R.id.tv_version);
		copyrightView = (TextView) findViewById(R.id.tv_copyright);
		updateView = (TextView) findViewById(R.id.tv_update);
		versionView.setText(version);
		updateView.setOnClickListener(this);
		String copyright2 = getString(R.string.about_copyright2);
		copyrightView.setText(getString(R.string.about_copyright1));
		SpannableString spannableString = new SpannableString(copyright2);
		spannableString.setSpan(new AboutLinkSpan(this), 0,
				copyright2.length(),

				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight stops the tapped link from flashing a background colour.
		copyrightView.setHighlightColor(Color.TRANSPARENT);
		copyrightView.append(" ");
		copyrightView.append(spannableString);
		// Without LinkMovementMethod the TextView would not pass taps to the span, so the link
		// would not respond.
		copyrightView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so this screen's options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Clickability is turned off before the request so repeated taps do not start more checks
		// while one is pending.
		updateView.setClickable(false);
		get(UpdateBean.class,
				ApiUrls.UPDATE_URL, new AboutUpdateCallback(this),new AboutNetworkErrorCallback(this));
	}

	/**
	 * The dialog body joins the new version and its update notes, and the two buttons are the yes
	 * and no choices.
	 */
	final void showUpdateDialog(String version, String update) {
		new MaterialDialog.Builder(this)
				.title(R.string.update)
				.content("发现新版本:" + version + "，是否更新？\n" + "本次更新内容:\n        "
						+ update)
				.positiveText("是")
				.negativeText("否")
				.callback(new AboutUpdateDialogCallback(this)).show();
	}

}
