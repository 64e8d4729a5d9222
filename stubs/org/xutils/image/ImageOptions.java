// Stand-in for xUtils3 (org.xutils): how x.image() shows a picture.
package org.xutils.image;

import android.widget.ImageView;

/**
 * Keeps only scale type and memory caching, unlike xUtils's richer options.
 */
public class ImageOptions {
    ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    boolean useMemCache = true;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.imageScaleType = scaleType;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
