/*
 * Banner image loader that shows each item in a circular image view and loads its image through
 * RensaVioImageLoader with the shared placeholder.
 */
package com.obdario.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.common.view.CircleImageView;
import com.youth.banner.loader.ImageLoader;

public class VideoTalkImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new CircleImageView(context);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is passed through as the untyped banner item, and the view's own context is
        // used rather than the one given.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), path, imageView, RensaVioImageLoader.placeholderRes);
    }

}
