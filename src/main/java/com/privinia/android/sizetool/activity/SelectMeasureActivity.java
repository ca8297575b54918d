package com.privinia.android.sizetool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.util.UmengStats;

/**
 * 选择测量方式：懒人速查或精确测量
 */
public class SelectMeasureActivity extends UserSizeActivity implements View.OnClickListener {

	private static final String INTENT_TYPE_KEY = "intent_type";

	/**
	 * 1 from the guide, 2 from the brand detail; handed on to the measure screen.
	 */
	private int measureType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_measure);
		measureType = getIntent().getIntExtra(INTENT_TYPE_KEY, 1);
		findViewById(R.id.ll_lazy_measure).setOnClickListener(this);
		findViewById(R.id.ll_accurate_measure).setOnClickListener(this);
	}

	public static Intent createIntent(Context context, int measureType) {
		Intent intent = new Intent(context, SelectMeasureActivity.class);
		intent.putExtra(INTENT_TYPE_KEY, measureType);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_lazy_measure:
			UmengStats.onEvent(UmengStats.ID_7);
			startActivityForResult(LazyMeasureActivity.createIntent(this, measureType, 0), 0);
			break;
		case R.id.ll_accurate_measure:
			UmengStats.onEvent(UmengStats.ID_8);
			startActivityForResult(AccurateMeasureActivity.createIntent(this, measureType), 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1: lazy saved, 2: accurate saved. The result goes on to whoever opened this screen;
		// without one (Back) the choice stays.
		if (resultCode == 1 || resultCode == 2) {
			setResult(resultCode);
			finish();
		}
	}
}
