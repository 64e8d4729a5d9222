// Stand-in for Banner 1.x (com.youth.banner, the app's love-history loader): shows a story picture (a PhotoBean, or an address) with universal-image-loader, the large version first.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;

public class LoveHistoryBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = null;
        if (path instanceof PhotoBean) {
            PhotoBean photo = (PhotoBean) path;
            url = first(photo.getLarge(), photo.getPath(), photo.getThumb(), photo.getLocalPath());
            if (url != null && url.startsWith("/")) {
                url = "file://" + url;
            }
        } else if (path != null) {
            url = path.toString();
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        loader.displayImage(url, imageView);
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
