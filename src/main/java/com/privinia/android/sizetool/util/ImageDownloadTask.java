/*
 * Downloads one image over HTTP, decodes it to a Bitmap and re-encodes it into dirPath/fileName,
 * reporting progress to an optional listener. It runs as the body of the thread that
 * FileUtils.downloadImage starts.
 */
package com.privinia.android.sizetool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloadTask implements Runnable {

	final String url;
	final String dirPath;
	final String fileName;
	final FileUtils.DownloadListener listener;
	final boolean compressAsPng;

	ImageDownloadTask(FileUtils.DownloadListener listener, String url,
			String dirPath, String fileName, boolean compressAsPng) {
		this.listener = listener;
		this.url = url;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.compressAsPng = compressAsPng;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onStart();
		}
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			// Connection failures and HTTP error statuses surface as exceptions here or at
			// getInputStream, and they reach onError.
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode. That failure reaches onError
			// before any file is opened.
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			if (bm == null) {
				throw new IOException("not an image: " + url);
			}
			File dirFile = new File(dirPath);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			// Unlike saveBitmap, this inserts a '/', so dirPath may omit the trailing separator.
			// The path passed to onSuccess is built the same way.
			File myCaptureFile = new File(dirPath + "/" + fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// PNG keeps transparency and ignores the quality value. Otherwise JPEG at quality 80
			// is written.
			if (compressAsPng) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else {
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			}
			bos.flush();
			bos.close();
			if (listener != null) {
				listener.onSuccess(dirPath + "/" + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
