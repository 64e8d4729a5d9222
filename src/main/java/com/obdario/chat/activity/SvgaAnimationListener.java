/*
 * SVGA callback that, when playback finishes, stops the animation, hides the SVGA view and shows
 * the placeholder in its place. Pause, step and repeat events do nothing.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class SvgaAnimationListener implements SVGACallback {
    final NewChatActivity activity;

    SvgaAnimationListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // The true argument asks the player to clear its content as well as stop.
        activity.svgaView.stopAnimation(true);
        activity.svgaView.setVisibility(View.GONE);
        activity.placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }

}
