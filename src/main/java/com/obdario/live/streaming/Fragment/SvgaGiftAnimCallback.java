package com.obdario.live.streaming.Fragment;

import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;

/**
 * Clears the layout when the animation starts. When it ends, the layout is set GONE (8), then the
 * next gift plays.
 */
class SvgaGiftAnimCallback implements AnimationFrameLayout.AnimationCallback {
    final ContentFragment fragment;
    final SvgaGiftFrameLayout layout;

    SvgaGiftAnimCallback(ContentFragment contentFragment, SvgaGiftFrameLayout svgaGiftFrameLayout) {
        this.fragment = contentFragment;
        this.layout = svgaGiftFrameLayout;
    }

    @Override
    public void onAnimationStart() {
        this.layout.removeAllViews();
    }

    @Override
    public void onAnimationEnd() {
        this.layout.setVisibility(8);
        this.fragment.hideGiftFrame();
        this.fragment.playNextGift();
    }
}
