/*
 * Wraps a Volley error so that listeners see one checked type; getCause gives the error passed in.
 */
package com.privinia.android.sizetool.plugins.network;

/**
 * 网络请求的错误，cause为Volley的错误
 */
public class HttpError extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpError(Throwable cause) {
		super(cause);
	}
}
