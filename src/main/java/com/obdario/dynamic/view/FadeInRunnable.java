/*
 * Runs after an image load finishes or fails and asks DynamicScrollActivity to play its exit
 * animation with a FadeAnimatorListener. If animateExit returns false, the animation's end state
 * is applied directly: recycler view shown, black root background and bottom layout visible.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.seldalia.jinzuan.R;

class FadeInRunnable implements Runnable {

    final ImageSizeLoadListener listener;

    FadeInRunnable(ImageSizeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean animated = this.listener.scrollActivity.animateExit(true, new FadeAnimatorListener(this));
        if(!animated) {
            this.listener.scrollActivity.recyclerView.setVisibility(View.VISIBLE);
            this.listener.scrollActivity.rootLayout.setBackgroundResource(R.color.black);
            this.listener.scrollActivity.bottomLayout.setVisibility(View.VISIBLE);
        }

    }
}
