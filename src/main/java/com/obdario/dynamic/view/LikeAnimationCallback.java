/*
 * When the praise SVGA animation ends, it shows the icon again, hides the SVGA view and then calls
 * updatePraiseState with the task's entity and extra. The other callbacks do nothing.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

class LikeAnimationCallback implements SVGACallback {
    final LikeAnimationTask task;
    final SVGAImageView svgaView;

    LikeAnimationCallback(LikeAnimationTask task, SVGAImageView svgaView) {
        this.task = task;
        this.svgaView = svgaView;
    }

    @Override
    public void onFinished() {
        if (task.view != null) {
            task.view.setVisibility(View.VISIBLE);
            svgaView.setVisibility(View.GONE);
        }

        // Runs even when the task has no icon view.
        task.activity.updatePraiseState(task.entity, task.extra);
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }
}
