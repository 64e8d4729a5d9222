/*
 * First-stage listener for a photo page on the Universal Image Loader path (isSixMode false).
 * SimpleImageLoadingListener supplies empty handlers for the other events. On completion the
 * thumbnail goes into the scale image view, and the full-size download is handed to a
 * LargeImageCallbackSimple that reads this object's fields.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PreviewLoadingListener extends SimpleImageLoadingListener {

    ImageView    scaleView;
    DragUserAlbumInfo albumInfo;
    ImageView    loadingView;
    PhotoView    photoView;

    PreviewLoadingListener(PhotosActivity.PhotoPagerAdapter photoPagerAdapter, ImageView scaleView, DragUserAlbumInfo albumInfo, ImageView loadingView, PhotoView photoView) {
        this.scaleView = scaleView;
        this.albumInfo = albumInfo;
        this.loadingView = loadingView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The full-size download starts even when the thumbnail bitmap is null.
        if (null != loadedImage) {
            scaleView.setImageBitmap(loadedImage);
        }
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(albumInfo.m_imageNetWorkUrl, new LargeImageCallbackSimple(this));
    }
}
