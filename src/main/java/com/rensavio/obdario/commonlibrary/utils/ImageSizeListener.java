/*
 * Universal Image Loader listener that sizes the ImageView to the loaded bitmap and then shows
 * that bitmap itself. On failure it shows a default square image. Start and cancel events do
 * nothing.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 根据加载图片的尺寸调整ImageView的宽高
 */
final class ImageSizeListener implements ImageLoadingListener {
    final ImageView imageView;

    ImageSizeListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Any failure reason gets the same placeholder resource.
        imageView.setImageResource(R.drawable.common_def_image_header_square);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view's size and content unchanged.
        if (loadedImage != null) {
            //调整高/宽
            if (loadedImage.getHeight() > loadedImage.getWidth() * 3) {
                // Example: a 100x400 bitmap exceeds 300. With a max height of 900 the width
                // becomes 300, a 1:3 center-cropped box.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = imageView.getMaxHeight() / 3;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
            }
            // This runs independently of the width rule, so that bitmap also gets height 400
            // because 400 < 900.
            if (loadedImage.getHeight() < imageView.getMaxHeight()) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = loadedImage.getHeight();
                imageView.setLayoutParams(layoutParams);
            }

            // The bitmap is set only after the layout params change, so it is drawn into the
            // resized view.
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {
    }
}
