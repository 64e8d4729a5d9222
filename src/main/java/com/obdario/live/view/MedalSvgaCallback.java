/*
 * Plays a parsed header SVGA once on the medal dialog and keeps its last frame on screen. It then
 * starts the "medal_title_bg_light" effect on lightSvga a single time, guarded by the dialog's
 * animating flag. Parse errors are ignored.
 */
package com.obdario.live.view;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MedalSvgaCallback implements SVGAParser.ParseCompletion {
    final MyMedalNewDialog dialog;

    MedalSvgaCallback(MyMedalNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // The drawable pairs the video with the dialog's svgaParser, the same object on which
        // HeadImageLoadListener sets the "head" bitmap.
        SVGADrawable drawable = new SVGADrawable(videoItem, dialog.svgaParser);
        dialog.headerSvga.setImageDrawable(drawable);
        dialog.headerSvga.setLoops(1);
        dialog.headerSvga.setClearsAfterStop(false);
        dialog.headerSvga.startAnimation();
        dialog.headerSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
                // 播放到第12帧后开始标题背景光效
                if (frame > 12 && !dialog.animating) {
                    dialog.animating = true;
                    dialog.playSvga(dialog.lightSvga, "medal_title_bg_light", true);
                }

            }

            @Override
            public void onFinished() {
                // Covers animations that end before frame 13, where onStep never passes 12; the
                // animating flag stops a second start if onStep already began the effect.
                if (!dialog.animating) {
                    dialog.animating = true;
                    dialog.playSvga(dialog.lightSvga, "medal_title_bg_light", true);
                }

            }
        });
    }

    @Override
    public void onError() {
    }
}
