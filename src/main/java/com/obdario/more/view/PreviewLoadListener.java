/*
 * First-stage listener for a photo page on the RensaVioImageLoader path (isSixMode). When the
 * thumbnail finishes, it is copied into the scale image view. The full-size download then starts
 * with a LargeImageCallback that reads this object's loadingView, photoView and albumInfo fields.
 * Start, failure and cancel events do nothing here, so the spinner is stopped only by
 * LargeImageCallback.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;

class PreviewLoadListener implements ImageLoadListener {

    ImageView    scaleView;
    DragUserAlbumInfo albumInfo;
    ImageView    loadingView;
    PhotoView    photoView;

    PreviewLoadListener(PhotosActivity.PhotoPagerAdapter photoPagerAdapter, ImageView scaleView, DragUserAlbumInfo albumInfo, ImageView loadingView, PhotoView photoView) {
        this.scaleView = scaleView;
        this.albumInfo = albumInfo;
        this.loadingView = loadingView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null thumbnail is skipped, but the full-size download still starts.
        if (null != loadedImage) {
            scaleView.setImageBitmap(loadedImage);
        }
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(albumInfo.m_imageNetWorkUrl, new LargeImageCallback(this));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
