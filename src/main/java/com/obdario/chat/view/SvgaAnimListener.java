/*
 * Hooks a plain SVGA gift layout's animation into the video chat gift queue. At start the layout's
 * child views are removed. At end the layout is hidden, the current gift is cleared and the next
 * queued gift is played.
 */
package com.obdario.chat.view;

import android.view.View;
import com.obdario.live.view.SvgaGiftFrameLayout;

class SvgaAnimListener implements AnimationFrameLayout.AnimationCallback {
    final SvgaGiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    SvgaAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, SvgaGiftFrameLayout svgaGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = svgaGiftFrameLayout;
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
