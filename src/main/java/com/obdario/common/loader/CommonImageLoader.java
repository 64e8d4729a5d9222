/*
 * Banner image loader that renders two item types into plain ImageViews. Blog banner entries get
 * horizontal padding and an animated load through RensaVioImageLoader. Album photos are split by
 * orientation: wide or square photos use CENTER_CROP with the SDK's transform-options load, while
 * tall photos are downloaded as a raw bitmap, cropped to the view's measured size, compressed and
 * set by hand. In both album paths, the optional listener is told the album's image URL once
 * loading has finished. Other path types are ignored.
 */
package com.obdario.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.log.AppUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.model.entity.UserAlbumInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图相册类
 */
public class CommonImageLoader extends ImageLoader {

    private static String TAG = "CommonImageLoader";

    /**
     * Optional listener, left null by the no-argument constructor. Every call site checks it for
     * null first.
     */
    private OnImageLoadedListener commonImageLoaderListener;

    public CommonImageLoader() {

    }

    public CommonImageLoader(OnImageLoadedListener commonImageLoaderListener) {
        this.commonImageLoaderListener = commonImageLoaderListener;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BlogTopEntity) {
            // 4dp of left and right padding, converted to pixels with the application context.
            // Only the blog-banner branch sets this padding, so the other branch does not reset
            // it.
            imageView.setPadding(DensityUtil.dip2px(ApplicationBase.instance, 4.0F), 0, DensityUtil.dip2px(ApplicationBase.instance, 4.0F), 0);
            BlogTopEntity bannerInfo = (BlogTopEntity) path;
            RensaVioImageLoader.getInstance().displayAnimated(ApplicationBase.instance, StringUtils2.emptyToDefault(bannerInfo.getAdpic()), imageView, DensityUtil.dip2px(ApplicationBase.instance, 5.0F));
        } else if (path instanceof UserAlbumInfo) {
            UserAlbumInfo bigPhotoinfo = (UserAlbumInfo) path;
            imageView.setBackgroundResource(R.color.white);
            AppUtils.logSdkInt(AppUtils.newStringBuilder("WIDTH==").append(bigPhotoinfo.width).append(" HEIGHT=="), bigPhotoinfo.height, TAG);
            // Captured as final so the callbacks report the album's own URL, not the defaulted
            // string passed to the loader or the imageUri they receive.
            final String imageUrl = bigPhotoinfo.m_imageNetWorkUrl;

            // Equal sides count as wide. Example: 800x600 and 600x600 take the CENTER_CROP path,
            // while 600x800 takes the manual crop path.
            if (bigPhotoinfo.width >= bigPhotoinfo.height) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The grey drawable is passed in as the placeholder. Of the four callbacks, only
                // completion does anything, which is to notify the listener.
                RensaVioImageLoader.getInstance().displayWithTransformOptions(context,StringUtils2.emptyToDefault(imageUrl), imageView,R.drawable.bg_grey,"",0,true, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (commonImageLoaderListener != null) {
                            // A failed or cancelled load never reaches the listener.
                            commonImageLoaderListener.onImageLoaded(imageUrl);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The view's measured size is read when the download completes, not when the
                // request is made, so the crop matches the view's size at that later moment.
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtils2.emptyToDefault(imageUrl), new ImageDownloadCallback() {
                    @Override
                    public void onLoadingComplete(String imageUri, Object result, View view) {
                        // The cast assumes the callback's result is a Bitmap. A failed cast is not
                        // caught, because it happens before the try block.
                        Bitmap bagBitmap = (Bitmap) result;
                        try {
                            // If cropping fails the view shows the grey placeholder instead.
                            // The listener is only notified once a bitmap was set.
                            Bitmap bitmap = CommonUtils2.cropBitmap(bagBitmap, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                            // Compression runs on the cropped bitmap, and the uncompressed crop is
                            // never set on the view.
                            bitmap = CommonUtils2.compressBitmap(bitmap);
                            imageView.setImageBitmap(bitmap);
                            if (commonImageLoaderListener != null) {
                                commonImageLoaderListener.onImageLoaded(imageUrl);
                            }
                        } catch (Exception e) {
                            imageView.setImageResource(R.drawable.bg_grey);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {
                    }
                });
            }
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(String imageUrl);
    }

}
