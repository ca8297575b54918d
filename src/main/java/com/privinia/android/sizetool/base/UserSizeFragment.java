/*
 * Fragment base on NetworkFragment that adds the same sex-based lookup of the stored user id; its
 * lifecycle overrides only call super.
 */
package com.privinia.android.sizetool.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.privinia.android.sizetool.util.PrefsHelper;

public class UserSizeFragment extends NetworkFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 根据当前性别("1" 为男)获取保存的用户 id,没有时返回 -1
	 */
	public int getUserId() {
		// Any value other than "1", including null, reads the woman key.
		if ("1".equals(PrefsHelper.getUserSex())) {
			return PrefsHelper.getValueIntDefault("man_userid", -1);
		} else {
			return PrefsHelper.getValueIntDefault("woman_userid", -1);
		}
	}
}
