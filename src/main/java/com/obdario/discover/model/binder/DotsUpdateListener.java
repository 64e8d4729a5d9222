package com.obdario.discover.model.binder;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows the binder's dot frame for the animator's current step (0 to 3) in one row's text view.
 */
class DotsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DiscoverDataBeanBinder binder;
    private final TextView textView;

    DotsUpdateListener(DiscoverDataBeanBinder binder, TextView textView) {
        this.binder = binder;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The last value, 3, is reached only at the very end of a cycle and keeps the last frame.
        int step = Math.min((int) valueAnimator.getAnimatedValue(), binder.dots.length - 1);
        textView.setText(binder.dots[step]);
    }
}
