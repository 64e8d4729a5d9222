/*
 * Ends a one-shot effect started by ShowOnLoadListener. When playback finishes, it hides the SVGA
 * view, shows the icon again if there is one, and then calls the caller's FinishedCallback if one
 * is set.
 */
package com.obdario.nearby.view.effects;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class SvgaFinishCallback implements SVGACallback {
    final ShowOnLoadListener outer;

    SvgaFinishCallback(ShowOnLoadListener showOnLoadListener) {
        this.outer = showOnLoadListener;
    }

    @Override
    public void onFinished() {
        outer.svgAnim.setVisibility(View.GONE);
        if (outer.mImg_10093_noticeDialog != null) {
            outer.mImg_10093_noticeDialog.setVisibility(View.VISIBLE);
        }
        if(outer.callback != null){
            outer.callback.onFinished();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStep(int i, double v) {
    }

    @Override
    public void onRepeat() {

    }
}
