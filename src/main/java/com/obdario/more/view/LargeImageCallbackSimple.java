/*
 * Does the same second-stage work as LargeImageCallback, but is owned by a PreviewLoadingListener,
 * which runs when a page loads its thumbnail through the Universal Image Loader. When the
 * full-size download ends, the spinner stops, and on success the compressed bitmap replaces the
 * owner's PhotoView content.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.obdario.common.util.CommonUtils2;

class LargeImageCallbackSimple implements ImageDownloadCallback {

    PreviewLoadingListener owner;

    LargeImageCallbackSimple(PreviewLoadingListener previewLoadingListener) {
        owner = previewLoadingListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, @NonNull Object loadedObject, View view) {
        Bitmap loadedImage = (Bitmap) loadedObject;
        owner.loadingView.setVisibility(View.GONE);
        owner.loadingView.clearAnimation();
        // A failure in compression or display is swallowed, leaving the current image in place.
        try {
            owner.photoView.setImageBitmap(CommonUtils2.compressBitmap(loadedImage));
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingFailed(String s, View view) {
        owner.loadingView.setVisibility(View.GONE);
        owner.loadingView.clearAnimation();
        // Only a blank full-size URL is logged remotely, with the user id and thumbnail URL; other
        // failures just stop the spinner.
        if(CommonUtils.isBlank(owner.albumInfo.m_imageNetWorkUrl)){
            CommonUtils.reportBuglyLog("", owner.albumInfo.userid + "，在图片地址为空，" + "小图地址,m_icoNetWorkUrl:"+owner.albumInfo.m_icoNetWorkUrl);
        }

    }
}
