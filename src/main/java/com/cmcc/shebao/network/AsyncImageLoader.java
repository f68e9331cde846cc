/*
 * Loads bitmaps from URLs off the calling thread and keeps them in a shared cache keyed by URL.
 * loadBitmapForView answers at once with a cached bitmap, or with null while a download waits on a
 * pool of five threads. When the download finishes, the bitmap is cached and the callback runs on
 * the Handler's thread. The Handler is created with the loader, so construct it on a thread that
 * has a Looper and should receive callbacks.
 */
package com.cmcc.shebao.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步方式请求图片
 */
public class AsyncImageLoader {
	//图片缓存；下载线程写入、界面线程读取，所以同步
	public Map<String, Bitmap> imageCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
	
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler();

	public Bitmap loadBitmapForView(final Context context,
			final String imageUrl, final ImageCallback callback) {
		Bitmap bitmap = null;
		// A failed download caches null under its URL, so later calls find the key, return null
		// and start no new download. Calls made before an entry exists each queue their own
		// download.
		if (imageCache.containsKey(imageUrl)) {
			// 已缓存该图片，则从缓存中获取
			bitmap = imageCache.get(imageUrl);
		} else {
			// 启动线程加载图片
			executorService.submit(new Runnable() {
				public void run() {
					try {
						final Bitmap bitmap = loadImageFromUrl(imageUrl);
						imageCache.put(imageUrl, bitmap);
						if (callback != null) {
							handler.post(new Runnable() {
								public void run() {
									callback.imageLoaded(bitmap, imageUrl);
								}
							});
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
		return bitmap;
	}

	/**
	 *从URL地址请求图片 
	 */
	protected Bitmap loadImageFromUrl(String url) {
		Bitmap bitmap = null;
		try (InputStream in = new URL(url).openStream()) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
		/**
		 *清空图片缓存
		*/
	public void recycleBitmaps(){
		imageCache.clear();
		System.gc();
	}
	
	public interface ImageCallback {//回调接口
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}

}
