package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;

class HSourceTransXListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    HSourceTransXListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. concernImageLeft is made VISIBLE
     * (0) on the first frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.concernImageLeft.getVisibility() != 0) {
            this.fragment.concernImageLeft.setVisibility(0);
        }
        this.fragment.concernImageLeft.setSourceTransX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
