/*
 * Shows a downloaded avatar in the avatar view of the BaseRankFragment it was built with. A loaded
 * bitmap is resized, cropped round and then displayed. A failed load shows the default circular
 * header image instead.
 */
package com.obdario.ranking.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * Avatar image loading callback
 */
class AvatarLoadCallback implements ImageDownloadCallback {

    final BaseRankFragment fragment;

    AvatarLoadCallback(BaseRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String s, @NonNull Object o, View view) {
        Bitmap loadedImage = (Bitmap) o;
        ApplicationBase application = ApplicationBase.instance;
        // The loaded object is cast straight to Bitmap, so the downloader must deliver one. If
        // resizing returns null, the avatar keeps whatever it showed before.
        loadedImage = BitmapUtil.resizeBitmap(loadedImage, 70);
        if (loadedImage == null) {
            return;
        }

        loadedImage = BitmapUtil.toRoundBitmap(loadedImage);
        fragment.avatarView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String s, View view) {
        fragment.avatarView.setImageResource(R.drawable.common_def_image_header_circle);
    }
}
