/*
 * After an animation ends, removes the first child of fragment.bottomDanmakuContainer.
 */
package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SecondaryRemoveListener extends AnimatorListenerAdapter {
    final ContentFragment fragment;

    SecondaryRemoveListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The count check keeps removeViewAt(0) from running on an empty container.
        if (this.fragment.bottomDanmakuContainer.getChildCount() > 0) {
            this.fragment.bottomDanmakuContainer.removeViewAt(0);
        }
    }
}
