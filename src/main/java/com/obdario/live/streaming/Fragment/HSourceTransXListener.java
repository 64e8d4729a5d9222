package com.obdario.live.streaming.Fragment;

import android.animation.ValueAnimator;
import android.view.View;

class HSourceTransXListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentFragment fragment;

    HSourceTransXListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    /**
     * The animator must yield Float values, or the cast fails. concernImageLeft is made VISIBLE
     * on the first frame.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.fragment.concernImageLeft.getVisibility() != View.VISIBLE) {
            this.fragment.concernImageLeft.setVisibility(View.VISIBLE);
        }
        this.fragment.concernImageLeft.setSourceTransX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
