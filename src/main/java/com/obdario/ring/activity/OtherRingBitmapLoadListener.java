package com.obdario.ring.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.ring.entity.RingInfoBean;

/**
 * Shows the worn ring's detail background in the header and keeps the bitmap in BitmapCache under
 * its address, where the ring info page looks for it.
 */
class OtherRingBitmapLoadListener implements ImageDownloadCallback {
    final OtherRingActivity outerActivity;
    final RingInfoBean ringInfoBean;

    OtherRingBitmapLoadListener(OtherRingActivity outerActivity, RingInfoBean ringInfoBean) {
        this.outerActivity = outerActivity;
        this.ringInfoBean = ringInfoBean;
    }

    @Override
    public void onBitmapLoaded(String imageUri, Object loadedImage, View view) {
        if (!(loadedImage instanceof Bitmap) || outerActivity.isFinishing()) {
            return;
        }
        Bitmap bitmap = (Bitmap) loadedImage;
        if (BitmapCache.getInstance().getBitmaps() != null) {
            BitmapCache.getInstance().getBitmaps().put(ringInfoBean.getImage_bg_detail(), bitmap);
        }
        outerActivity.backgroundImage.setImageBitmap(bitmap);
    }
}
