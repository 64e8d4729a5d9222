/*
 * Connects a fire balloon SVGA gift layout's animation to the video chat gift queue. At start the
 * layout's child views are removed. At end the layout is hidden, the current gift is cleared and
 * the next queued gift is played, in that order.
 */
package com.obdario.chat.view;

import android.view.View;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;

class FireBalloonAnimListener implements AnimationFrameLayout.AnimationCallback {
    final FireBalloonSvgaGiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    FireBalloonAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, FireBalloonSvgaGiftFrameLayout fireBalloonSvgaGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = fireBalloonSvgaGiftFrameLayout;
    }

    @Override // com.obdario.chat.view.AnimationFrameLayout.AnimationCallback
    public void onAnimationStart() {
        this.layout.removeAllViews();
    }

    @Override // com.obdario.chat.view.AnimationFrameLayout.AnimationCallback
    public void onAnimationEnd() {
        this.layout.setVisibility(View.GONE);
        VideoChatGiftAnimView.clearCurrentGift(this.animView);
        this.animView.playNextGift();
    }
}
