package com.privinia.android.sizetool.util;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.privinia.android.sizetool.AppConfig;
import com.privinia.android.sizetool.R;

import java.io.File;

public class ImageLoaderHelper {
	/**
	 * All fields are static, so every call to init replaces displayOptions and imageLoader for
	 * every user of this class.
	 */
	private static ImageLoaderHelper instance;
	private static e_2 loaderConfig;
	public static c_2 displayOptions;
	public static d_2 imageLoader;

	/**
	 * 帮助函数，需要以context初始化
	 * 
	 * @param context
	 */
	private ImageLoaderHelper(Context context) {
		init(context, 0);
	}

	/**
	 * 得到Instance
	 * 
	 * @param context
	 * @return instance
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		// The context is used only on the first call; later calls ignore it.
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	/**
	 * null until getInstance or init has run.
	 */
	public static d_2 getImageLoader() {
		return imageLoader;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param loadingImage
	 * @return
	 */
	public ImageLoaderHelper init(Context context, int loadingImage) {
		// 0 means no placeholder was given, so the default shoe drawable is used.
		if (loadingImage == 0) {
			loadingImage = R.drawable.icon_default_shoes;
		}
		displayOptions = new c_2.a_2()
				.b(true).a(loadingImage)
				.c(loadingImage).d(loadingImage)
				.b(true).c(true).d();
		File cacheDir = com.a.a.c.g.a(context);
		// With external storage mounted, the cache moves under AppConfig.EXTERNAL_DIR; otherwise
		// the value from com.a.a.c.g.a(context) is kept.
		if (FileUtils.isSdCardMounted()) {
			cacheDir = com.a.a.c.g.a(context, AppConfig.EXTERNAL_DIR
					+ "/sizetoolCache/imageCache");
		}
		loaderConfig = new e_2.a_2(context)
				.a(3)
				.b(4)
				.a()
				.a(new com.a.a.a.a.b.c())
				.c(2097152)
				.f(50 * 1024 * 1024)
				.a(com.a.a.b.a.g.LIFO)
				.a(
						new com.a.a.b.d.a_2(context, 5000, 30000)) // 管理超时网络连接和可选的可读超时网络连接
				.b(240, 400, null).a(480, 800)
				.g(100).a(new com.a.a.a.a.a.c(cacheDir)).b()
				.a(displayOptions).c();
		imageLoader = d_2.a();
		imageLoader.a(loaderConfig);
		// When called from the constructor during the first getInstance, this returns null,
		// because instance is assigned only after the constructor ends.
		return instance;
	}

	/**
	 * init must have run first; uses the shared displayOptions.
	 */
	public void displayImage(String url, ImageView imageview) {
		imageLoader.a(url, imageview, displayOptions);
	}

	public void displayImage(String url, ImageView imageview,
			com.a.a.b.f.a_2 imageLoadingListener) {
		imageLoader
				.a(url, imageview, displayOptions, imageLoadingListener);
	}

	/**
	 * 加载图片 可单独设置 options
	 * 
	 * @param url
	 * @param imageview
	 * @param options
	 */
	public void displayImage(String url, ImageView imageview,
			c_2 options) {
		// The given options replace the shared displayOptions for this call only.
		imageLoader.a(url, imageview, options);
	}
}
