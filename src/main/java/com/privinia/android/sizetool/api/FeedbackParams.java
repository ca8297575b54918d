/*
 * Builds the form parameters for a feedback submission as a key/value map.
 */
package com.privinia.android.sizetool.api;

import java.util.HashMap;
import java.util.Map;

public class FeedbackParams {
	/* 邮箱 */
	private static final String EMAIL_KEY = "email";
	/* 反馈内容 */
	private static final String CONTENT_KEY = "content";

	/**
	 * 构建反馈参数，邮箱为空时不传
	 * @return 参数
	 */
	public static Map<String, String> buildParams(String email, String content) {

		Map<String, String> params = new HashMap<String, String>();
		// email must not be null. An empty email leaves its key out, but content is always put,
		// even when empty.
		if (email.length() > 0) {
			params.put(EMAIL_KEY, email);
		}
		params.put(CONTENT_KEY, content);
		return params;
	}
}
