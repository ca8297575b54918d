/*
 * Holder for the two callbacks GsonRequest uses: SuccessListener gets the parsed object, and
 * ErrorListener gets an HttpError that wraps the failure.
 */
package com.privinia.android.sizetool.plugins.network;

/**
 * 网络请求的回调，两者都在主线程调用
 */
public class Response {

	/**
	 * 请求成功，response为解析后的对象（返回体为空时为null）
	 */
	public interface SuccessListener<T> {
		void onSuccess(T response);
	}

	/**
	 * 请求失败或返回体无法解析
	 */
	public interface ErrorListener {
		void onError(HttpError error);
	}
}
