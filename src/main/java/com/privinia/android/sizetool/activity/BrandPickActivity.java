package com.privinia.android.sizetool.activity;

import android.os.Bundle;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.sizetable.BrandFragment;

/**
 * 选择品牌：品牌列表（type 2）点选后以 result 1 带回 "brand"
 */
public class BrandPickActivity extends UserSizeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_pick);
		// A re-created activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_brand_pick, BrandFragment.newInstance(2)).commit();
		}
	}
}
