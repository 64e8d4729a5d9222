package com.obdario.nearby.view.userinfoview;

import android.view.View;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * After an accost was sent, the button turns into send message: the heart stops and hides, and
 * the send-message animation plays once in its place. Without the animation the send-message icon
 * shows at once.
 */
class SvgaMessageLoadListener implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final UserinfoBottomViewTypePL typeView;

    SvgaMessageLoadListener(UserinfoBottomViewTypePL typeView) {
        this.typeView = typeView;
    }

    @Override
    public void onComplete(@NonNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        typeView.heartIcon.stopAnimation();
        typeView.heartIcon.setVisibility(View.GONE);
        typeView.playIcon.setImageDrawable(new SVGADrawable(videoItem));
        typeView.playIcon.startAnimation();
    }

    @Override
    public void onError() {
        typeView.heartIcon.stopAnimation();
        typeView.heartIcon.setVisibility(View.GONE);
        typeView.playIcon.setVisibility(View.GONE);
        typeView.sendMsgIcon.setVisibility(View.VISIBLE);
    }
}
