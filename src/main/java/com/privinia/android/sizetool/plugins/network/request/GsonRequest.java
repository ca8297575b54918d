/*
 * Volley request whose body Gson decodes into clazz. Volley calls parseNetworkResponse on a worker
 * thread, and a success goes through deliverResponse to successListener. Network errors and
 * ParseError go to the anonymous Volley listener, which wraps them in HttpError for errorListener.
 */
package com.privinia.android.sizetool.plugins.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privinia.android.sizetool.plugins.network.HttpError;
import com.privinia.android.sizetool.plugins.network.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 返回体由Gson解析为clazz对象的请求；method 0 GET，1 POST（params以表单提交）
 */
public class GsonRequest<T> extends Request<T> {

	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final Map<String, String> params;
	private final Response.SuccessListener<T> successListener;

	public GsonRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Response.SuccessListener<T> successListener,
			final Response.ErrorListener errorListener) {
		super(method, url, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// errorListener must not be null; it is captured here and called on every failure.
				errorListener.onError(new HttpError(error));
			}
		});
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.successListener = successListener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null headers map falls back to Volley's default headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() {
		// For POST, Volley encodes these as a form body; null or empty params send no body.
		return params;
	}

	@Override
	protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Uses the charset named in Content-Type, or UTF-8 when the response names none.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// An empty body makes Gson return null, which reaches onSuccess as null; the cache
			// entry is built from the response's cache headers.
			return com.android.volley.Response.success(gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonParseException e) {
			// Bad JSON or an unknown charset becomes a ParseError, which is delivered to
			// errorListener instead of onSuccess.
			return com.android.volley.Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		successListener.onSuccess(response);
	}
}
