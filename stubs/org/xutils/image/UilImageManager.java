// Stand-in for xUtils3 (org.xutils): x.image(), handing the loading to universal-image-loader (set up with its defaults when the app has not set it up) and reporting its steps to the xUtils callback.
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.xutils.ImageManager;
import org.xutils.common.Callback;

/**
 * Displays an image through the shared universal-image-loader singleton, setting it up with
 * defaults on first use, and turns that loader's listener events into xUtils callback calls:
 * waiting, started and progress go only to a ProgressCallback, while each failure, success or
 * cancel is followed by onFinished.
 */
public class UilImageManager implements ImageManager {
    @Override
    public void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        ImageOptions given = options == null ? new ImageOptions() : options;
        view.setScaleType(given.imageScaleType);
        DisplayImageOptions display = new DisplayImageOptions.Builder()
                .cacheInMemory(given.useMemCache)
                .cacheOnDisk(true)
                .build();
        final Callback.ProgressCallback<Drawable> progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<Drawable>) callback : null;
        if (progress != null) {
            progress.onWaiting();
        }
        loader.displayImage(url, view, display, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                if (progress != null) {
                    progress.onStarted();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                if (callback != null) {
                    Throwable cause = failReason == null ? null : failReason.getCause();
                    callback.onError(cause != null ? cause : new IllegalStateException("image load failed: " + imageUri), false);
                    callback.onFinished();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onSuccess(new BitmapDrawable(view.getResources(), loadedImage));
                    callback.onFinished();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                if (callback != null) {
                    callback.onCancelled(new Callback.CancelledException("cancelled: " + imageUri));
                    callback.onFinished();
                }
            }
        }, (imageUri, v, current, total) -> {
            if (progress != null) {
                progress.onLoading(total, current, true);
            }
        });
    }
}
