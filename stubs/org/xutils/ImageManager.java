// Stand-in for xUtils3 (org.xutils): the image loading of x.image().
package org.xutils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

public interface ImageManager {
    void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);
}
