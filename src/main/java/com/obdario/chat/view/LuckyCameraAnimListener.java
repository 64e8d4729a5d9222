/*
 * Ties a lucky camera gift layout's animation to the video chat gift queue. At start the layout's
 * child views are removed. At end the layout is hidden, the current gift is cleared and the next
 * queued gift is played.
 */
package com.obdario.chat.view;

import android.view.View;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;

class LuckyCameraAnimListener implements AnimationFrameLayout.AnimationCallback {
    final LuckyCameraGiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    LuckyCameraAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = luckyCameraGiftFrameLayout;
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
