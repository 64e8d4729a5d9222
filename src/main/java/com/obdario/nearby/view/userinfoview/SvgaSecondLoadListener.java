/*
 * Completes the second SVGA parse for the bottom view: the parsed entity becomes an SVGADrawable
 * that plays on the play icon while the heart and send message icons are hidden. A playback
 * callback is attached right after starting, and only its finish event does anything. Parse errors
 * are ignored and leave the icons as they were.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;
import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;

class SvgaSecondLoadListener implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final UserinfoBottomViewTypePL typeView;

    SvgaSecondLoadListener(UserinfoBottomViewTypePL vipVideoSecond) {
        super();
        typeView = vipVideoSecond;
    }

    @Override
    public void onComplete(@NonNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        typeView.playIcon.setImageDrawable(drawable);
        typeView.playIcon.startAnimation();
        typeView.heartIcon.setVisibility(View.GONE);
        typeView.sendMsgIcon.setVisibility(View.GONE);
        // Set on each completed parse, so it replaces any callback set earlier on the same icon.
        typeView.playIcon.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            // When playback ends, the send message icon comes back and the play icon is
            // hidden again.
            @Override
            public void onFinished() {
                typeView.sendMsgIcon.setVisibility(View.VISIBLE);
                typeView.playIcon.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
            }
        });
    }

    @Override
    public void onError() {}
}
