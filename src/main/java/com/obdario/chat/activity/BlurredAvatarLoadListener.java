/*
 * Receives image-loader callbacks for the video chat screen and, once a bitmap arrives, blurs it
 * and shows it as the activity's background image. Only the completion callback acts; start,
 * failure and cancellation leave the background as it was.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.BitmapUtil;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlurredAvatarLoadListener implements ImageLoadingListener {
    final VideoChatActivity activity;

    BlurredAvatarLoadListener(VideoChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load can still hand over no bitmap; in that case bgImage keeps its current
        // picture.
        if (loadedImage != null) {
            ApplicationBase application = ApplicationBase.instance;
            // Blurs with 7 as the second argument and displays the blurred copy rather than the
            // loaded image.
            Bitmap bmp = BitmapUtil.blur(loadedImage, 7);
            activity.bgImage.setImageBitmap(bmp);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
