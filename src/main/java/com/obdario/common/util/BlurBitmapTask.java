/*
 * Blurs a snapshot of a view off the main thread and shows the result in an image view.
 * onPreExecute copies the view's drawing cache into an RGB_565 bitmap, and doInBackground blurs
 * that copy through DisplayUtils.blur. onPostExecute puts the result, or a fallback cover
 * drawable, into the image view. Both views are held through weak references, so the task keeps
 * neither of them alive.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;

class BlurBitmapTask extends AsyncTask {

    private WeakReference<View> viewRef;
    private WeakReference<ImageView> imageViewRef;
    /**
     * Written in onPreExecute and read in doInBackground. It stays null when the view is gone or
     * has no drawing cache, and then the background step returns null.
     */
    private Bitmap snapshot;

    public BlurBitmapTask(View view, ImageView imageView) {
        this.viewRef = new WeakReference<>(view);
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    protected Object doInBackground(Object[] voids) throws JSONException {
        if (snapshot != null && !snapshot.isRecycled()) {
            return DisplayUtils.blur(snapshot, 20, true);
        } else {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        View view  = viewRef.get();
        if (view == null) {
            return;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawCache = view.getDrawingCache(false);
        if (drawCache != null) {
            // Draws the cache into a new bitmap of the same size with bitmap filtering on, so the
            // blur works on its own pixels rather than on the view's cache.
            snapshot = Bitmap.createBitmap(drawCache.getWidth(), drawCache.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(snapshot);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(drawCache, 0, 0, paint);
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        final ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // Every upstream failure arrives here as a null result, so the image view always gets
            // some picture while it is still alive.
            if (bitmap == null || bitmap.isRecycled()) {
                imageView.setImageResource(R.drawable.about_me_cover_bg);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
