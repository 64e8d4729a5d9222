// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): the listener of an SVGAImageView's playback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
