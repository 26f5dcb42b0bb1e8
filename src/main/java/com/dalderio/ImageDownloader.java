/*
 * Keeps every fetched bitmap by URL, and for each view the URL it last asked for. Each request
 * records that URL, then fetches on the AsyncTask thread pool, using the cache when it can. It
 * then posts to the view's handler, which sets the bitmap only if the view still wants that URL.
 */
package com.dalderio;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fetches images off the UI thread and shows them in an ImageView. The bitmaps it fetched are kept
 * by URL, so an image that was downloaded once, even into an off-screen view, shows at once the
 * next time. When several downloads go to one view, the last one asked for is the one shown.
 */
public class ImageDownloader {

	private final Map<String, Bitmap> bitmaps = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let a view that nothing else refers to drop out of the map. The stored URL is
	 * checked when the post runs, to drop results that are no longer wanted.
	 */
	private final Map<ImageView, String> lastRequested = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public void download(String url, ImageView imageView) {
		download(url, imageView, null);
	}

	/**
	 * May be called from any thread. The bitmap is set on the view through the given handler, or
	 * on the UI thread when it is null. A failed download leaves the view as it was.
	 */
	public void download(final String url, final ImageView imageView, Handler handler) {
		final Handler viewHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
		// Recorded before the fetch starts. For example, if a view asks for a and then b, only b
		// is set, whichever fetch finishes first.
		lastRequested.put(imageView, url);

		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = bitmaps.get(url);
				if (bitmap == null) {
					bitmap = RainfallFragment.getBitmapFromURL(url);
					// A null result is not cached, so a URL that failed is fetched again on the
					// next request.
					if (bitmap != null) {
						bitmaps.put(url, bitmap);
					}
				}
				final Bitmap fetched = bitmap;
				viewHandler.post(new Runnable() {
					@Override
					public void run() {
						if (fetched != null && url.equals(lastRequested.get(imageView))) {
							imageView.setImageBitmap(fetched);
						}
					}
				});
			}
		});
	}
}
