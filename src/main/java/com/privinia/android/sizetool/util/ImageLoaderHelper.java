/*
 * Sets up Universal Image Loader once, with shared display options and a disk cache, and exposes
 * display helpers that route through the global ImageLoader. The configuration lives in static
 * fields. init must therefore run, usually through getInstance, before getImageLoader or any
 * displayImage call has a usable loader.
 */
package com.privinia.android.sizetool.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.privinia.android.sizetool.AppConfig;
import com.privinia.android.sizetool.R;

import java.io.File;

public class ImageLoaderHelper {
	private static ImageLoaderHelper instance;
	private static ImageLoaderConfiguration loaderConfig;
	public static DisplayImageOptions displayOptions;
	public static ImageLoader imageLoader;

	/**
	 * 帮助函数，需要以context初始化
	 * 
	 * @param context
	 */
	private ImageLoaderHelper(Context context) {
		// Passing 0 makes init pick the default shoe placeholder.
		init(context, 0);
	}

	/**
	 * 得到Instance
	 * 
	 * @param context
	 * @return instance
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		// Only the first context is used. Later calls return the existing helper even when given
		// another context.
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	public static ImageLoader getImageLoader() {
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
		// The same placeholder is shown while loading, for an empty URI and after a failure.
		if (loadingImage == 0) {
			loadingImage = R.drawable.icon_default_shoes;
		}
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageOnLoading(loadingImage)
				.showImageForEmptyUri(loadingImage).showImageOnFail(loadingImage)
				.cacheInMemory(true).cacheOnDisk(true).build();
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// With external storage mounted, the cache moves under AppConfig.EXTERNAL_DIR; otherwise
		// the value from StorageUtils.getCacheDirectory(context) is kept.
		if (FileUtils.isSdCardMounted()) {
			cacheDir = StorageUtils.getOwnCacheDirectory(context, AppConfig.EXTERNAL_DIR
					+ "/sizetoolCache/imageCache");
		}
		// Three download threads at priority 4 take the newest request first, and the memory cache
		// holds 2097152 bytes (2 MB) with one size per image. The downloader waits 5 s to connect
		// and 30 s to read. Because an explicit UnlimitedDiskCache is passed, the library
		// disregards the size and file-count limits set alongside it.
		loaderConfig = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(2097152)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(
						new BaseImageDownloader(context, 5000, 30000)) // 管理超时网络连接和可选的可读超时网络连接
				.diskCacheExtraOptions(240, 400, null).memoryCacheExtraOptions(480, 800)
				.diskCacheFileCount(100).diskCache(new UnlimitedDiskCache(cacheDir)).writeDebugLogs()
				.defaultDisplayImageOptions(displayOptions).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(loaderConfig);
		// Returns the static instance, which is still null while the private constructor is
		// running.
		return instance;
	}

	public void displayImage(String url, ImageView imageview) {
		// Uses the options built in init, so a later init with another placeholder changes every
		// following call.
		imageLoader.displayImage(url, imageview, displayOptions);
	}

	public void displayImage(String url, ImageView imageview,
			ImageLoadingListener imageLoadingListener) {
		imageLoader
				.displayImage(url, imageview, displayOptions, imageLoadingListener);
	}

	/**
	 * 加载图片 可单独设置 options
	 * 
	 * @param url
	 * @param imageview
	 * @param options
	 */
	public void displayImage(String url, ImageView imageview,
			DisplayImageOptions options) {
		imageLoader.displayImage(url, imageview, options);
	}
}
