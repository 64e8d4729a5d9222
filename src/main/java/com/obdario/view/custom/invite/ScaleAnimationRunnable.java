/*
 * Pops in LuckyDrawDialog's root view. The view is made visible, scaled from zero to 105% over
 * 300ms, then eased back to 100% over 200ms, so the whole effect lasts 500ms.
 */
package com.obdario.view.custom.invite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class ScaleAnimationRunnable implements Runnable{

    final LuckyDrawDialog dialog;

    ScaleAnimationRunnable(LuckyDrawDialog our) {
        dialog = our;
    }

    @Override
    public void run() {
        dialog.rootView.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dialog.rootView, "scaleX", 0.0f, 1.05f);
        animatorX.setDuration(300);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dialog.rootView, "scaleY", 0.0f, 1.05f);
        animatorY.setDuration(300);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(dialog.rootView, "scaleX", 1.05f, 1.0f);
        animatorX2.setDuration(200);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(dialog.rootView, "scaleY", 1.05f, 1.0f);
        animatorY2.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        // X and Y run together in each phase. The second pair starts after the first X animator
        // ends, which is also when the first Y animator ends, since both last 300ms.
        set.play(animatorX).with(animatorY);
        set.play(animatorX2).with(animatorY2).after(animatorX);
        set.start();
    }
}
