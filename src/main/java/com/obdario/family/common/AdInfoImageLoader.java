/*
 * Lets the banner show either AdInfo pages or plain addresses. The image is cropped to fill the
 * page, and loading is handed to the shared Universal Image Loader singleton.
 */
package com.obdario.family.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obdario.nearby.entity.AdInfo;

/**
 * 广告轮播图的图片加载：一页是一条 AdInfo，显示它的广告图（adpic）；直接给地址时显示这个地址。
 */
public class AdInfoImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = null;
        if (path instanceof AdInfo) {
            url = ((AdInfo) path).getAdpic();
        } else if (path != null) {
            // Any other non-null object, such as a String URL, is used through toString(), while a
            // null path leaves url null.
            url = path.toString();
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader loader = ImageLoader.getInstance();
        // The loader must be configured before displayImage. Default settings are applied only
        // when nothing else has initialised it yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        loader.displayImage(url, imageView);
    }
}
