package com.obdario.chat.view;

import android.os.Handler;
import android.view.View;

import com.rensavio.android.sdk.utils.log.Logger;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AnimationFrameLayoutSvgaCallback implements SVGAParser.ParseCompletion {
    final AnimationFrameLayout layout;

    AnimationFrameLayoutSvgaCallback(AnimationFrameLayout animationFrameLayout) {
        this.layout = animationFrameLayout;
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.log("AnimationFrameLayout", "onComplete");
        this.layout.setVisibility(View.VISIBLE);
        // Goes on to the heart a fixed 4480 ms after loading, whatever the file's own length. new
        // Handler() uses the calling thread's looper, which must exist.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                AnimationFrameLayout.initHeartView(AnimationFrameLayoutSvgaCallback.this.layout);
                AnimationFrameLayout.playHeartShowAnimation(AnimationFrameLayoutSvgaCallback.this.layout);
            }
        }, 4480);
        // The layout is made visible and the end timer is started before playback; stepToFrame(0,
        // true) plays from the first frame.
        this.layout.svgaView.setVideoItem(videoItem);
        this.layout.svgaView.stepToFrame(0, true);
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
    public void onError() {
        // On parse failure the heart follows at once, so the end callback still fires when its
        // light animation ends.
        Logger.log("AnimationFrameLayout", "onError");
        this.layout.animating = false;
        AnimationFrameLayout.initHeartView(this.layout);
        AnimationFrameLayout.playHeartShowAnimation(this.layout);
    }
}
