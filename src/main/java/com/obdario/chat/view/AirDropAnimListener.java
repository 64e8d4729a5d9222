/*
 * Links an air-drop gift layout's animation to the video chat gift queue. At start the layout's
 * child views are removed. At end the layout is hidden, the finished gift is cleared from the view
 * and the next queued gift is played, in that order.
 */
package com.obdario.chat.view;

import android.view.View;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;

class AirDropAnimListener implements AnimationFrameLayout.AnimationCallback {
    final AirDropGiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    AirDropAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, AirDropGiftFrameLayout airDropGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = airDropGiftFrameLayout;
    }

    @Override // com.obdario.chat.view.AnimationFrameLayout.AnimationCallback
    public void onAnimationStart() {
        // Empties the layout so views left from an earlier air-drop run are gone before this one
        // draws.
        this.layout.removeAllViews();
    }

    @Override // com.obdario.chat.view.AnimationFrameLayout.AnimationCallback
    public void onAnimationEnd() {
        this.layout.setVisibility(View.GONE);
        VideoChatGiftAnimView.clearCurrentGift(this.animView);
        this.animView.playNextGift();
    }
}
