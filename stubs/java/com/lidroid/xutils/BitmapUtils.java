// Stand-in for xUtils 2 (not served by any registry): loads an image from an http(s) URL or a file path
// into a view off the main thread, with a memory cache and an optional disk cache of downloads.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** The last uri asked for each view, so a late answer for an older uri is dropped (main thread only). */
	private static final Map<View, String> REQUESTED = new WeakHashMap<View, String>();
	private static final int TIMEOUT = 15 * 1000;

	private final File diskCacheDir;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean diskCacheEnabled;
	private Bitmap loadingImage;
	private Bitmap loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDefaultLoadingImage(Bitmap bitmap) {
		loadingImage = bitmap;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(Bitmap bitmap) {
		loadFailedImage = bitmap;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** Shows the loading image at once, then the image of uri, or the failure image when it cannot be had. */
	public <T extends View> void display(final T container, final String uri) {
		Bitmap cached = uri == null ? null : MEMORY_CACHE.get(uri);
		if (cached != null) {
			REQUESTED.remove(container);
			show(container, cached);
			return;
		}
		if (TextUtils.isEmpty(uri)) {
			REQUESTED.remove(container);
			show(container, loadFailedImage);
			return;
		}
		REQUESTED.put(container, uri);
		show(container, loadingImage);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) {
					MEMORY_CACHE.put(uri, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(REQUESTED.get(container))) {
							REQUESTED.remove(container);
							show(container, bitmap != null ? bitmap : loadFailedImage);
						}
					}
				});
			}
		});
	}

	public void clearDiskCache() {
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Clears the memory and the disk cache. */
	public void clearCache() {
		MEMORY_CACHE.evictAll();
		clearDiskCache();
	}

	private static void show(View container, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
		}
	}

	private Bitmap load(String uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = bitmapConfig;
		try {
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri, options);
			}
			File file = diskCacheEnabled ? new File(diskCacheDir, md5(uri)) : null;
			if (file != null && file.isFile()) {
				return BitmapFactory.decodeFile(file.getPath(), options);
			}
			byte[] data = fetch(uri);
			if (file != null) {
				diskCacheDir.mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			// Decodes the picture at its full size, whereas xUtils 2 samples it down to the
			// display config's maximum size unless told to show the original.
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			Log.e("BitmapUtils", "cannot load " + uri, e);
			return null;
		}
	}

	private static byte[] fetch(String uri) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			if (connection.getResponseCode() >= 300) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
