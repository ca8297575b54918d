/*
 * Lets the user set length, width and round values on three rulers, prefilled from the stored
 * accurate record. The confirm action checks that round is at least twice the width. If it is, the
 * user is updated, the values are saved, and saveLazyShoes is called with null. HomeActivity then
 * opens for measure type 1, and the screen finishes with result 2. Callers pass the type through
 * createIntent so that onCreate can read it under the shared extra key.
 */
package com.privinia.android.sizetool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.ToastUtils;
import com.privinia.android.sizetool.view.RulerView;

public class AccurateMeasureActivity extends UserSizeActivity {

	/**
	 * The same key is written in createIntent and read in onCreate, so the two must stay in step.
	 */
	private static final String INTENT_TYPE_KEY = "intent_type";

	private RulerView lengthRuler;
	private RulerView widthRuler;
	private RulerView roundRuler;
	private TextView lengthLabel;
	private TextView widthLabel;
	private TextView roundLabel;
	private DBAccurateBean savedRecord;
	/**
	 * Type 1 opens HomeActivity after saving; any other value only finishes with the result.
	 */
	private int measureType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accurate_measure_layout);
		toolbar.setNavigationOnClickListener(new AccurateMeasureFinishListener(
				this));
		// If the extra is missing this defaults to 1, so a plain intent behaves like
		// createIntent(context, 1).
		measureType = getIntent().getIntExtra(INTENT_TYPE_KEY, 1);
		// Loaded before initViews, which reads it for the ruler defaults.
		savedRecord = DataManager.getInstance().getAccurate();
		initViews();
	}

	public static Intent createIntent(Context context, int measureType) {
		Intent intent = new Intent(context, AccurateMeasureActivity.class);
		intent.putExtra(INTENT_TYPE_KEY, measureType);
		return intent;
	}

	private void initViews() {
		lengthLabel = (TextView) findViewById(R.id.tv_length);
		widthLabel = (TextView) findViewById(R.id.tv_width);
		roundLabel = (TextView) findViewById(R.id.tv_round);
		lengthRuler = (RulerView) findViewById(R.id.ruler_length);
		widthRuler = (RulerView) findViewById(R.id.ruler_width);
		roundRuler = (RulerView) findViewById(R.id.ruler_round);
		// A stored zero is treated as no saved value, so the defaults become length 20, width 10
		// and round 20.
		lengthRuler
				.setDefaultValue(savedRecord.getLength() == 0 ? 20f
						: savedRecord.getLength());
		widthRuler.setDefaultValue(savedRecord.getWidth() == 0 ? 10f
				: savedRecord.getWidth());
		roundRuler.setDefaultValue(savedRecord.getRound() == 0 ? 20f
				: savedRecord.getRound());
		// The allowed ranges are length 7.5 to 32.5, width 7.5 to 13.5 and round 15 to 32.5, and
		// each fallback default lies inside its range.
		lengthRuler.setMaxValue(32.5f);
		widthRuler.setMaxValue(13.5f);
		roundRuler.setMaxValue(32.5f);
		lengthRuler.setMinValue(7.5f);
		widthRuler.setMinValue(7.5f);
		roundRuler.setMinValue(15f);
		lengthLabel.setText(getString(R.string.measure_lengh_title));
		widthLabel.setText(getString(R.string.measure_width_title));
		roundLabel.setText(getString(R.string.measure_round_title));
		SpannableString spannableString = new SpannableString(
				getString(R.string.measure_size_cm));
		// One span object is appended after a space to all three labels, giving each a clickable
		// unit suffix.
		spannableString.setSpan(new AccurateLinkSpan(this), 0, getString(
				R.string.measure_size_cm).length(),

		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lengthLabel.append(" ");
		lengthLabel.append(spannableString);
		widthLabel.append(" ");
		widthLabel.append(spannableString);
		roundLabel.append(" ");
		roundLabel.append(spannableString);
		// Each label needs LinkMovementMethod for its appended span to receive taps.
		lengthLabel.setMovementMethod(LinkMovementMethod.getInstance());
		widthLabel.setMovementMethod(LinkMovementMethod.getInstance());
		roundLabel.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_one_text, menu);
		// The menu's single action item is retitled with the OK text and serves as the confirm
		// button.
		menu.findItem(R.id.action_text).setTitle(getString(R.string.ok_text));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.action_text:
			// the round measure may not be less than twice the width
			if (roundRuler.getValue() - widthRuler.getValue() * 2 < 0) {
				ToastUtils.showToast(this,
						getString(R.string.measure_accurate_error));
				return true;
			}
			// Execution reaches here only when round is at least twice the width, because the
			// negative case already returned.
			if (roundRuler.getValue() - widthRuler.getValue() * 2 >= 0) {
				int userId = getUserId();
				// The save steps run in order: the user is updated with two nulls and 2, then the
				// three ruler values are saved, then saveLazyShoes gets null.
				DataManager.getInstance().updateUser(userId, null, null, 2);
				DataManager.getInstance().saveAccurate(lengthRuler.getValue(),
						widthRuler.getValue(), roundRuler.getValue());
				DataManager.getInstance().saveLazyShoes(null);
				if (measureType == 1) {
					Intent intent = new Intent(this, HomeActivity.class);
					// This flag tells HomeActivity that it was opened from this flow.
					intent.putExtra("intent_is_need_float", true);
					startActivity(intent);
				}
				// Result 2 is set on both paths, so a caller that started this screen for a result
				// receives it either way.
				setResult(2);
				finish();
			}
			return true;
		}
		// Any other item, such as one added by the base class, is handled by UserSizeActivity.
		return super.onOptionsItemSelected(item);
	}
}
