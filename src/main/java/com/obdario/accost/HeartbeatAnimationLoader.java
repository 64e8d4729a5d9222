/*
 * Receives the decoded heartbeat animation from AccostManager.playHeartbeat, puts it on the target
 * view and plays it with the loop count set there. It attaches a HeartbeatFinishCallback, so the
 * view goes back to the static heartbeat image when playback ends.
 */
package com.obdario.accost;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

class HeartbeatAnimationLoader implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    final SVGAImageView heartView;

    HeartbeatAnimationLoader(AccostManager accostManager, SVGAImageView targetView) {
        super();
        this.heartView = targetView;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
        SVGADrawable drawable = new SVGADrawable(videoEntity);
        this.heartView.setImageDrawable(drawable);
        this.heartView.startAnimation();
        this.heartView.setCallback(new HeartbeatFinishCallback(this));
    }

    @Override
    public void onError() { }
}
