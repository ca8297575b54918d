/*
 * Builds a Volley queue with a disk cache in the directory FileUtils gives and HTTP over
 * HttpURLConnection, and starts it before returning it.
 */
package com.privinia.android.sizetool.plugins.network.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.privinia.android.sizetool.plugins.network.RequestQueue;
import com.privinia.android.sizetool.util.FileUtils;

import java.io.File;

public class RequestQueues {

	/**
	 * 新建并启动一个请求队列，磁盘缓存在volley缓存目录
	 */
	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(
				FileUtils.getVolleyCacheDir())), new BasicNetwork(new HurlStack()));
		// start launches the cache and network dispatcher threads; each call makes a new queue
		// with its own threads.
		queue.start();
		return queue;
	}
}
