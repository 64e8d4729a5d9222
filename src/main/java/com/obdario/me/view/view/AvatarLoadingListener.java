/*
 * Image-load callback for an avatar: only a finished load has an effect, giving the round avatar
 * image the bg_white_50 drawable taken from the avatar view's resources, while cancelled, failed
 * and started loads do nothing.
 */
package com.obdario.me.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;
import com.obdario.chat.view.RoundImageView;
import com.seldalia.jinzuan.R;

class AvatarLoadingListener implements ImageLoadListener {
    final FitDegreeAvatarView avatarView;
    final RoundImageView avatarImage;

    AvatarLoadingListener(FitDegreeAvatarView fitDegreeAvatarView, RoundImageView roundImageView) {
        avatarView = fitDegreeAvatarView;
        avatarImage = roundImageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Because failures and cancels are ignored, this background appears only behind a bitmap
        // that actually loaded.
        avatarImage.setBackground(avatarView.getResources().getDrawable(R.drawable.bg_white_50));
    }
}
