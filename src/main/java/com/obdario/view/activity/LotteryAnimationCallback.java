/*
 * Puts the parsed lottery rocker SVGA on the activity's rocker view without playing it. The view
 * is parked on frame 1 and set up for a single loop whenever it is started later. A parse error
 * leaves the view unchanged.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class LotteryAnimationCallback implements SVGAParser.ParseCompletion {
    final LotteryActivity activity;

    LotteryAnimationCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        activity.rockerView.setImageDrawable(drawable);
        // Passing false moves to frame 1 without starting playback.
        activity.rockerView.stepToFrame(1, false);
        activity.rockerView.setLoops(1);
        activity.rockerView.setFillMode(SVGAImageView.FillMode.Backward);
        // With clearsAfterStop false, a frame stays visible after the loop ends.
        activity.rockerView.setClearsAfterStop(false);
    }
}
