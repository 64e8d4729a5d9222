// Stand-in for PictureSelector (com.luck.picture.lib): the media kinds the picker offers and checks on a media's type and path.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** A long image is one more than three times as tall as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        return media != null && media.getWidth() > 0 && media.getHeight() > media.getWidth() * 3;
    }
}
