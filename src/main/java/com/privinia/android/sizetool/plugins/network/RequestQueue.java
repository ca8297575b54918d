/*
 * Adds nothing to Volley's queue except a type in this package; start must be called before any
 * request runs.
 */
package com.privinia.android.sizetool.plugins.network;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * 请求队列，由Volley完成分发与缓存
 */
public class RequestQueue extends com.android.volley.RequestQueue {

	public RequestQueue(Cache cache, Network network) {
		super(cache, network);
	}
}
