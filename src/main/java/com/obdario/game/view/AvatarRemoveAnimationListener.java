/*
 * Animation callback that detaches a round avatar view from the GameMatchAvatarView holding it
 * once the animation ends, so the view stays in the layout for the whole animation; start and
 * repeat events are ignored.
 */
package com.obdario.game.view;

import android.view.animation.Animation;

import com.obdario.chat.view.RoundImageView;

class AvatarRemoveAnimationListener implements Animation.AnimationListener {
    final GameMatchAvatarView matchAvatarView;
    final RoundImageView avatarView;

    AvatarRemoveAnimationListener(GameMatchAvatarView matchAvatarView, RoundImageView avatarView) {
        this.matchAvatarView = matchAvatarView;
        this.avatarView = avatarView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        matchAvatarView.removeView(avatarView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
