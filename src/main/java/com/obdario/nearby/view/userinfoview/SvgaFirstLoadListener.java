/*
 * Completes the first SVGA parse for the bottom view by wrapping the parsed entity in an
 * SVGADrawable, setting it on the heart icon and starting it. Parse errors are ignored, so the
 * icons keep whatever state they had.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;
import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * Once loaded, the heart icon plays the animation while the send message and play icons are hidden.
 */
class SvgaFirstLoadListener implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final UserinfoBottomViewTypePL typeView;

    SvgaFirstLoadListener(UserinfoBottomViewTypePL vipVideoFirst) {
        super();
        typeView = vipVideoFirst;
    }

    @Override
    public void onComplete(@NonNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        typeView.heartIcon.setImageDrawable(drawable);
        typeView.heartIcon.startAnimation();
        typeView.sendMsgIcon.setVisibility(View.GONE);
        typeView.playIcon.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
