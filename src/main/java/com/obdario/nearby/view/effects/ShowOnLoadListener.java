/*
 * Plays a loaded effect once on the SVGA view while the icon is hidden. It hands the end of
 * playback to SvgaFinishCallback, which reads this object's fields to restore the icon and notify
 * the caller.
 */
package com.obdario.nearby.view.effects;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

class ShowOnLoadListener implements EffectAnimator.LoadCallback {
    final SVGAImageView svgAnim;
    final ImageView mImg_10093_noticeDialog;
    final EffectAnimator.FinishedCallback callback;

    ShowOnLoadListener(EffectAnimator effectAnimator, SVGAImageView svgAnim, ImageView mImg_10093_noticeDialog, EffectAnimator.FinishedCallback callback) {
        this.svgAnim = svgAnim;
        this.mImg_10093_noticeDialog = mImg_10093_noticeDialog;
        this.callback = callback;
    }

    @Override
    public void onLoaded(SVGADrawable svgaDrawable) {
        // A missing view or drawable returns without hiding the icon, and the callback is then
        // never called.
        if (svgAnim == null || svgaDrawable == null) {
            return;
        }
        if (mImg_10093_noticeDialog != null) {
            mImg_10093_noticeDialog.setVisibility(View.INVISIBLE);
        }
        svgAnim.setVisibility(View.VISIBLE);
        svgAnim.stopAnimation();
        svgAnim.setImageDrawable(svgaDrawable);
        // One loop, so onFinished arrives after a single pass.
        svgAnim.setLoops(1);
        svgAnim.startAnimation();
        svgAnim.setCallback(new SvgaFinishCallback(this));
    }

    @Override
    public void onError() {

    }
}
