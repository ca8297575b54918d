package com.privinia.android.sizetool.base;

import com.android.volley.Request;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.plugins.network.RequestQueue;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.plugins.network.request.GsonRequest;
import com.privinia.android.sizetool.plugins.network.toolbox.RequestQueues;

import java.util.HashMap;
import java.util.Map;

public class NetworkActivity extends BaseActivity {
	/**
	 * Built during field initialisation, so MainApplication.onCreate must already have set the app
	 * context. Each activity gets its own queue, stopped when the activity is destroyed.
	 */
	RequestQueue requestQueue = RequestQueues.newRequestQueue(MainApplication
			.getAppContext());
	/**
	 * The same map is handed to every request made from this activity.
	 */
	Map<String, String> headers = new HashMap<>();

	/**
	 * 以GET方式发起请求,结果解析为clazz对象
	 * 
	 * @param clazz
	 *            JSON转换成的对象
	 * @param url
	 *            请求的地址
	 * @param successListener
	 *            请求成功的监听器
	 * @param errorListener
	 *            请求失败的监听器
	 */
	public <T> void get(Class<T> clazz, String url,
			Response.SuccessListener<T> successListener, Response.ErrorListener errorListener) {
		// Errors while building or queuing are only printed, and neither listener is called.
		try {
			GsonRequest<T> gsonRequest = new GsonRequest<>(Request.Method.GET, url,
					clazz, headers, null, successListener, errorListener);
			// Each request is tagged with this activity.
			gsonRequest.setTag(this);
			requestQueue.add(gsonRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as get but as a POST with the given params. Errors are likewise only printed, and
	 * no listener is called.
	 */
	public <T> void post(Class<T> clazz, String url, Map<String, String> params,
			Response.SuccessListener<T> successListener, Response.ErrorListener errorListener) {
		try {
			GsonRequest<T> gsonRequest = new GsonRequest<>(Request.Method.POST, url,
					clazz, headers, params, successListener, errorListener);
			gsonRequest.setTag(this);
			requestQueue.add(gsonRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
}
