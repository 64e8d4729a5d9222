/*
 * List adapter for the user's own rings. For each RingInfoBean, convert sets the name and number
 * and loads three static images with placeholders. It then shows the static ring icon,
 * pre-downloads the detail background into the shared BitmapCache, and starts the SVGA animation.
 * The icon acts as a fallback: it is hidden only after the animation loads successfully.
 */
package com.obdario.ring.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.ring.entity.RingInfoBean;

import java.util.List;

public class RingMineRingAdapter extends BaseQuickAdapter<RingInfoBean, BaseViewHolder> {

    /**
     * MineRingAdapter
     *
     * @param layoutResId layoutResId
     * @param data        data
     */
    public RingMineRingAdapter(int layoutResId, @Nullable List<RingInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RingInfoBean item) {
        TextView textView, numberText;
        ImageView image, coverImage, ringIcon;
        RensaVioSVGAImageView ringImage;
        textView = baseViewHolder.getView(R.id.ringName);
        numberText = baseViewHolder.getView(R.id.numTv);
        image = baseViewHolder.getView(R.id.backWhite);
        coverImage = baseViewHolder.getView(R.id.coverImage);
        ringIcon = baseViewHolder.getView(R.id.ringIcon);
        ringImage = baseViewHolder.getView(R.id.ringImage);
        textView.setText(item.getName());
        numberText.setText(item.getNumber());
        RensaVioImageLoader.getInstance().displayWithPlaceholder(image.getContext(), item.getImage_bg_bottom(), image, R.drawable.transparent_shap);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(coverImage.getContext(), item.getImage_background(), coverImage, R.drawable.transparent_shap_cover);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(ringIcon.getContext(), item.getImage(), ringIcon, R.drawable.transparent_shap_image);
        // Visibility is reset on every bind because a recycled holder may still have the icon GONE
        // from an earlier animation success.
        ringIcon.setVisibility(View.VISIBLE);
        ringImage.setInterceptDetachedFromWindow(true);
        // This bitmap is downloaded but not displayed. It is stored in BitmapCache under the
        // image_bg_detail URL, so other code can look it up by the same string. Failures are
        // ignored and leave the cache unchanged.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(item.getImage_bg_detail(), new ImageDownloadCallback() {
            @Override
            public void onLoadingFailed(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String s, @NonNull Object o, View view) {
                Bitmap bitmap = (Bitmap) o;
                // If the cache map is null, the downloaded bitmap is dropped.
                if (BitmapCache.getInstance().getBitmaps() != null) {
                    BitmapCache.getInstance().getBitmaps().put(item.getImage_bg_detail(), bitmap);
                }
            }
        });
        SvgaCacheManager.getInstance().loadImage(mContext, item.getImage_dynamic(), ringImage, new SvgaCacheManager.SvgaLoadCallback() {
            @Override
            public void onSuccess() {
                // Hiding the icon leaves the animation in its place. On error the icon stays
                // visible as the fallback.
                if (ringIcon == null) {
                    return;
                }
                ringIcon.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
    }

}
