package com.obdario.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.SdkImageLoader;
import com.obdario.common.view.CircleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader that shows every page in a circular view. It loads the path through the SDK
 * loader with its default placeholder.
 */
public class VideoTalkImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new CircleImageView(context);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        SdkImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), path, imageView, SdkImageLoader.placeholderRes);
    }

}
