package com.obdario.live.streaming.Fragment;

import android.view.View;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;

/**
 * Clears the layout when the animation starts. When it ends, the layout is set GONE, then the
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
        this.layout.setVisibility(View.GONE);
        this.fragment.hideGiftFrame();
        this.fragment.playNextGift();
    }
}
