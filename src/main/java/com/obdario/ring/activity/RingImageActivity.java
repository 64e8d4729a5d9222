package com.obdario.ring.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.view.BaseObdaRioActivity;

/**
 * A ring's detail picture (extra "bean", the RingInfoBean), shown whole-width in a scroll view
 * that stands at its bottom and cannot be scrolled. The picture comes from BitmapCache when the
 * ring screens have kept it, else it is loaded and kept there.
 */
public class RingImageActivity extends BaseObdaRioActivity {

    ScrollView scrollView;
    private ImageView contentImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_image);
        scrollView = findViewById(R.id.scrollView);
        contentImage = findViewById(R.id.content_image);
        scrollView.setOnTouchListener(new RingImageTouchBlocker(this));

        RingInfoBean ringInfoBean = (RingInfoBean) getIntent().getSerializableExtra("bean");
        if (ringInfoBean == null || CommonUtils.isBlank(ringInfoBean.getImage_bg_detail())) {
            return;
        }
        final String url = ringInfoBean.getImage_bg_detail();
        Bitmap cached = BitmapCache.getInstance().getBitmaps() != null ? BitmapCache.getInstance().getBitmaps().get(url) : null;
        if (cached != null) {
            showBitmap(cached);
        } else {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(url, new ImageDownloadCallback() {
                @Override
                public void onBitmapLoaded(String imageUri, Object loadedImage, View view) {
                    if (!(loadedImage instanceof Bitmap) || isFinishing()) {
                        return;
                    }
                    if (BitmapCache.getInstance().getBitmaps() != null) {
                        BitmapCache.getInstance().getBitmaps().put(url, (Bitmap) loadedImage);
                    }
                    showBitmap((Bitmap) loadedImage);
                }
            });
        }
    }

    private void showBitmap(Bitmap bitmap) {
        contentImage.setImageBitmap(bitmap);
        // after the picture is laid out the scroll view can reach its bottom
        scrollView.post(new RingImageScrollRunnable(this));
    }
}
