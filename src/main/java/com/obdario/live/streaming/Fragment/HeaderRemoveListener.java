/*
 * After an animation ends, removes the first child of fragment.bottomLayout.
 */
package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HeaderRemoveListener extends AnimatorListenerAdapter {
    final ContentFragment fragment;

    HeaderRemoveListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The count check keeps removeViewAt(0) from running on an empty layout.
        if (this.fragment.bottomLayout.getChildCount() > 0) {
            this.fragment.bottomLayout.removeViewAt(0);
        }
    }
}
