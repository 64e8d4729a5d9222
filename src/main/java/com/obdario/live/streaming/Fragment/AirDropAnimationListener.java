/*
 * Hides the air-drop gift layout when its animation ends, then asks the fragment to hide the gift
 * frame and play the next gift. When an animation starts, the layout's old child views are
 * cleared.
 */
package com.obdario.live.streaming.Fragment;

import android.view.View;

import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.chat.view.AnimationFrameLayout;

class AirDropAnimationListener implements AnimationFrameLayout.AnimationCallback {
    final ContentFragment fragment;
    final AirDropGiftFrameLayout layout;

    AirDropAnimationListener(ContentFragment fragment1, AirDropGiftFrameLayout layout1) {
        fragment = fragment1;
        layout = layout1;
    }

    @Override
    public void onAnimationEnd() {
        layout.setVisibility(View.GONE);
        fragment.hideGiftFrame();
        fragment.playNextGift();
    }

    @Override
    public void onAnimationStart() {
        // Views left from a previous gift are removed before the new animation fills the layout.
        layout.removeAllViews();
    }
}
