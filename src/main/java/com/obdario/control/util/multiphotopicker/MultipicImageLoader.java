/*
 * Shows local images in ImageViews. loadImage sets a cached bitmap at once; otherwise it queues a
 * decode task and submits one pool job, which takes a single task from the queue, newest first for
 * LIFO and oldest first for FIFO. A decoded bitmap goes into the shared LruCache and is set on the
 * view on the main thread only if the view's tag still holds the same path.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多图选择时本地图片的加载：在几个后台线程上按视图大小抽样解码，结果放入内存缓存，
 * 视图仍对应该路径时才显示。等待中的任务按 FIFO（先来先做）或 LIFO（最新的先做）取出。
 */
public class MultipicImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	/**
	 * Created once; later getInstance calls keep the first thread count and type.
	 */
	private static MultipicImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool;
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final Type type;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private MultipicImageLoader(int threadCount, Type type) {
		this.type = type;
		// The budget is one eighth of the heap limit, in bytes, which matches sizeOf counting each
		// bitmap's bytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		pool = Executors.newFixedThreadPool(Math.max(1, threadCount));
	}

	/** 共用的加载器，首次调用时按给出的线程数与取任务的顺序创建 */
	public static synchronized MultipicImageLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new MultipicImageLoader(threadCount, type);
		}
		return instance;
	}

	/** 在 imageView 上显示本地图片 path */
	public void loadImage(final String path, final ImageView imageView) {
		// The tag marks the path this view now wants; an older task for a reused view sees a
		// different tag and does not overwrite the image.
		imageView.setTag(path);
		Bitmap cached = path == null ? null : cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (path == null) {
			return;
		}
		// A view that is not yet laid out is assumed to be square and a third of the screen wide.
		final int width = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
		final int height = imageView.getHeight() > 0 ? imageView.getHeight() : width;
		synchronized (tasks) {
			tasks.add(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = decode(path, width, height);
					if (bitmap == null) {
						return;
					}
					cache.put(path, bitmap);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}
		// One job is submitted per queued task, so every task runs once, but a job may run a
		// different task than the one queued with it.
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (tasks) {
					next = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
				}
				if (next != null) {
					next.run();
				}
			}
		});
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
