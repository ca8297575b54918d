/*
 * Resolves and creates the app's cache, download and log directories, and writes bitmaps to disk.
 * Most directory getters build a path under getCacheRoot, which picks the external cache when
 * storage is mounted and the internal cache otherwise, then create the folder on demand.
 * downloadImage hands its work to ImageDownloadTask on a new thread and reports through
 * DownloadListener.
 */
package com.privinia.android.sizetool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.privinia.android.sizetool.app.MainApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 保存图片
	 * 
	 * @param bm
	 * @param dirPath
	 * @param fileName
	 * @throws IOException
	 */
	public static void saveBitmap(Bitmap bm, String dirPath, String fileName)
			throws IOException {
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			// mkdir creates only the last folder, so dirPath's parent must already exist. dirPath
			// must also end with a separator, because the file name is appended directly.
			dirFile.mkdir();
		}
		File myCaptureFile = new File(dirPath + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				myCaptureFile));
		// JPEG at quality 80 drops any alpha channel the bitmap has.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	public static void downloadImage(String url, String dirPath,
			String fileName, final DownloadListener listener,
			boolean compressAsPng) throws Exception {
		// Returns at once. Results arrive on the worker thread through the listener, so UI work
		// there has to be posted to the main thread.
		new Thread(new ImageDownloadTask(listener, url, dirPath, fileName, compressAsPng)).start();
	}

	/**
	 * 判断是否有正确的存储空间（SD卡）
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 
	 * 获得缓存文件夹的根目录，有SD卡时使用外部缓存目录
	 * 
	 * @return
	 */
	private static String getCacheRoot() {
		Context context = MainApplication.getAppContext();
		File cacheDir = null;
		if (isSdCardMounted()) {
			cacheDir = context.getExternalCacheDir();
		} else {
			cacheDir = context.getCacheDir();
		}
		// A null directory yields an empty root, so callers' paths start directly at their own
		// suffix, such as "/log/".
		return cacheDir == null ? "" : cacheDir.getPath();
	}

	/**
	 * 缓存目录
	 */
	public static String getSizetoolCacheDir() {

		String dirPath = getCacheRoot() + "/sizetoolCache/";

		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs(); // 创建文件夹
		}
		return dirPath;
	}

	/**
	 * 下载图片的路径
	 */
	public static String getDownloadDir() {
		String sdPath;
		if (isSdCardMounted()) {
			sdPath = Environment.getExternalStorageDirectory()
					+ "/SizeTool/download/";
			File path = new File(sdPath);
			if (!path.exists()) {
				path.mkdirs();
			}
		} else {
			sdPath = "";
		}
		return sdPath;
	}

	/**
	 * 优先 使用sd卡，否则使用缓存根目录
	 * 
	 * @return
	 */
	public static String getPreferredCacheDir() {
		// SD卡缓存路径
		String sdPath = Environment.getExternalStorageDirectory()
				+ "/sizetoolCache/";
		File path = new File(sdPath);
		if (!path.exists()) {
			// A missing folder is returned only when mkdirs succeeds and storage is mounted. An
			// existing folder is returned without checking the mount state.
			if (path.mkdirs() && isSdCardMounted()) {
				return sdPath;
			}
		} else {
			return sdPath;
		}
		return getCacheRoot() + "/sizetoolCache/";
	}

	/**
	 * volley缓存目录
	 * 
	 * @return
	 */
	public static String getVolleyCacheDir() {
		String dirPath = getCacheRoot() + "/smzdmcache/volly/";
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs(); // 创建文件夹
		}
		return dirPath;
	}

	public static String getWebDir() {
		String dirPath = getCacheRoot() + "/w/";
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs(); // 创建文件夹
		}
		return dirPath;
	}

	public static String getLogDir() {
		String dirPath = getCacheRoot() + "/log/";
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs(); // 创建文件夹
		}
		return dirPath;
	}

	/**
	 * 获得资源对应的缓存文件
	 * 
	 * @param context
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public static File getCacheFile(Context context, String url)
			throws IOException, InterruptedException {

		// The file name is the text after the last '/', so a URL ending in "/a/b.png" gives
		// "b.png". With no '/' the whole URL is used.
		String filename = url.substring(url.lastIndexOf('/') + 1, url.length());
		File cacheFile;
		// The external cache is preferred. In the internal one the file is made readable, not
		// writable, by others (the package installer reads it), and chmod has ended on return.
		if (context.getExternalCacheDir() != null) {
			cacheFile = new File(context.getExternalCacheDir(), filename);
		} else {
			cacheFile = new File(context.getCacheDir(), filename);
			String[] command = { "chmod", "-R", "644", cacheFile.getAbsolutePath() };
			ProcessBuilder builder = new ProcessBuilder(command);
			Process process = builder.start();
			process.waitFor();
			process.destroy();
		}
		return cacheFile;
	}

	/**
	 * 获取文件的大小，文件不存在时新建并返回0
	 * 
	 * @param file
	 * @return long
	 * @throws Exception
	 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			// The size comes from available() on a fresh stream, which returns an int, so it
			// cannot exceed Integer.MAX_VALUE.
			size = fis.available(); // 得到文件的大小
			fis.close();
		} else {
			file.createNewFile();
			System.out.println("文件夹不存在");
		}
		return size;
	}

	/**
	 * Callbacks for downloadImage, all run on the download thread. onStart comes first, then
	 * onSuccess with the saved path, or onError if the download, decode or write throws.
	 */
	public interface DownloadListener {
		void onSuccess(String path);

		void onError(Exception e);

		void onStart();
	}
	
}
