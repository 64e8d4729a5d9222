package com.obdario.live.streaming.Fragment;

import android.view.View;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;

/**
 * Clears the layout when the animation starts. When it ends, the layout is set GONE before the
 * queue moves to the next gift.
 */
class LuckyGiftAnimCallback implements AnimationFrameLayout.AnimationCallback {
    final ContentFragment fragment;
    final LuckyCameraGiftFrameLayout layout;

    LuckyGiftAnimCallback(ContentFragment contentFragment, LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout) {
        this.fragment = contentFragment;
        this.layout = luckyCameraGiftFrameLayout;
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
