/*
 * When a gift animation ends, removes the view captured at construction from the gift pop-up
 * activity and then finishes that activity. Capturing the view means the removed view is the one
 * whose animation ended.
 */
package com.obdario.common.activity;

import com.obdario.chat.view.GiftAnimationView;

class GiftAnimationEndListener implements GiftAnimationView.AnimationEndListener {
    final GiftAnimationView animationView;
    final CommonGiftPopAnimActivity activity;

    GiftAnimationEndListener(CommonGiftPopAnimActivity commonGiftPopAnimActivity, GiftAnimationView giftAnimationView) {
        this.activity = commonGiftPopAnimActivity;
        this.animationView = giftAnimationView;
    }

    @Override
    public void onAnimationEnd() {
        this.activity.removeGiftAnimationView(this.animationView);
        this.activity.finish();
    }
}
