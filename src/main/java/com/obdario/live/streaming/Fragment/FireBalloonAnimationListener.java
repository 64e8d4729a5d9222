/*
 * Hides the fire-balloon gift layout when its animation ends, then asks the fragment to hide the
 * gift frame and play the next gift. When an animation starts, the layout's old child views are
 * cleared.
 */
package com.obdario.live.streaming.Fragment;

import android.view.View;

import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;

    class FireBalloonAnimationListener implements AnimationFrameLayout.AnimationCallback {
        final ContentFragment fragment;
        final FireBalloonSvgaGiftFrameLayout layout;

        FireBalloonAnimationListener(ContentFragment fragment1, FireBalloonSvgaGiftFrameLayout layout1) {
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
            // Views left from a previous gift are removed before the new animation fills the
            // layout.
            layout.removeAllViews();
        }
    }
