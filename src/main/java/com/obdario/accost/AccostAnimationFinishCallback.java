/*
 * Removes the accost overlay once its one-shot animation ends, shows the target view again and
 * calls the caller's FinishCallback if one was given. It does nothing when the Activity is
 * finishing or destroyed.
 */
package com.obdario.accost;

import android.app.Activity;

import android.view.View;
import com.opensource.svgaplayer.SVGACallback;

class AccostAnimationFinishCallback implements SVGACallback {

    final AccostAnimationLoader this$0;

    AccostAnimationFinishCallback(AccostAnimationLoader loader) {
        super();
        this.this$0 = loader;
    }


    @Override
    public void onRepeat() {
    }


    @Override
    public void onStep(int frame, double percentage) {
    }


    @Override
    public void onFinished() {
        // The cast holds because the loader that creates this callback is only built for an
        // Activity context. A gone Activity skips all view work and the finish callback.
        if (((Activity) this.this$0.context).isFinishing() || ((Activity) this.this$0.context).isDestroyed()) return;
        this.this$0.group.removeView(this.this$0.animView);
        // This undoes the INVISIBLE set by AccostAnimationLoader.
        this.this$0.targetView.setVisibility(View.VISIBLE);
        if (this.this$0.finishCallback != null) {
            this.this$0.finishCallback.onFinish();
        }
    }


    @Override
    public void onPause() {
    }
}
