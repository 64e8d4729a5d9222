/*
 * Banner image loader that stretches each image to its view with FIT_XY and loads it through
 * RensaVioImageLoader with the shared placeholderRes; path must be a String, or the cast throws.
 */
package com.obdario.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.youth.banner.loader.ImageLoader;

public class UniversalImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) (String) path, imageView, RensaVioImageLoader.placeholderRes);
    }

}
