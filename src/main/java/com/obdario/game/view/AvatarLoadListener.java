/*
 * Image-load callback for a round avatar in a GameMatchAvatarView: when loading completes it sets
 * the avatar's background to the bg_white_50 drawable taken from the match view's resources, while
 * start, failure and cancellation do nothing, so a failed or cancelled load keeps the earlier
 * background.
 */
package com.obdario.game.view;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;
import com.obdario.chat.view.RoundImageView;
import com.seldalia.jinzuan.R;

class AvatarLoadListener implements ImageLoadListener {
    final GameMatchAvatarView matchAvatarView;
    final RoundImageView avatarView;

    AvatarLoadListener(GameMatchAvatarView matchAvatarView, RoundImageView avatarView) {
        this.matchAvatarView = matchAvatarView;
        this.avatarView = avatarView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        avatarView.setBackground(matchAvatarView.getResources().getDrawable(R.drawable.bg_white_50));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
