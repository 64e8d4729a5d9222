/*
 * Plays the medal header SVGA animation once it is parsed, then starts the light animation. The
 * light starts after frame 12 of the header or when the header finishes, whichever comes first.
 * The activity's isRunning flag is set before playLightSvga, so the later trigger finds it set and
 * does not start the light again. A parse error leaves the header empty.
 */
package com.obdario.view.activity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class GetMedalListAnimationCallback implements SVGAParser.ParseCompletion {
    final GetMedalListNewActivity activity;

    GetMedalListAnimationCallback(GetMedalListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem,activity.lightTextDrawable);
        activity.headerSvgaView.setImageDrawable(drawable);
        // One loop with clearsAfterStop false keeps the header's last frame on screen after it
        // stops.
        activity.headerSvgaView.setLoops(1);
        activity.headerSvgaView.setClearsAfterStop(false);
        activity.headerSvgaView.startAnimation();
        activity.headerSvgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
                // For example, step 13 starts the light while the header is still playing;
                // onFinished then acts only if no step above 12 was reported.
                if (i > 12) {
                    if (!activity.isRunning) {
                        activity.isRunning = true;
                        activity.playLightSvga(activity.lightSvga, "medal_title_bg_light",true);
                    }
                }
            }

            @Override
            public void onFinished() {
                if (!activity.isRunning) {
                    activity.isRunning = true;
                    activity.playLightSvga(activity.lightSvga, "medal_title_bg_light",true);
                }
            }
        });
    }
}
