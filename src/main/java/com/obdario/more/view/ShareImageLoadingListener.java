/*
 * Image-loader callback that shares a bitmap through ShareUtils.shareBitmapToWeChat once an image
 * load ends, whether it succeeded or failed. Both callbacks build the same share from the
 * ShareEntity. They put in fixed fallback text when the title or body is null or empty, and a
 * fixed fallback string when the app id is.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final ShareEntity shareEntity;

    ShareImageLoadingListener(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
            shareEntity.getTitle();
        }
        if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
            shareEntity.getBody();
        }
        // The bitmap comes from the view's current drawable, not from loadedImage, so the view
        // must be an ImageView holding a BitmapDrawable or the casts throw.
        ShareUtils.shareBitmapToWeChat(ApplicationBase.instance, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), shareEntity.getUrl(), StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-声友，我都被它惊呆了！" : shareEntity.getBody(), StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "WECHAT_APP_ID" : shareEntity.getAppid());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
            shareEntity.getTitle();
        }
        if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
            shareEntity.getBody();
        }
        // On failure the same call runs, sharing whatever BitmapDrawable the view holds at that
        // moment together with the entity's URL.
        ShareUtils.shareBitmapToWeChat(ApplicationBase.instance, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), shareEntity.getUrl(), StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-声友，我都被它惊呆了！" : shareEntity.getBody(), StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "WECHAT_APP_ID" : shareEntity.getAppid());

    }

}
