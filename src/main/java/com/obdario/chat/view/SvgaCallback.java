/*
 * Reacts to the end of a crystal flower SVGA playback by dismissing the holder's layout and then
 * notifying the layout's listener if one is set; pause, repeat and step events are ignored.
 */
package com.obdario.chat.view;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA 播放回调
 */
class SvgaCallback implements SVGACallback {

    final SvgaLoadCallback holder;

    SvgaCallback(SvgaLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {

        CrystalFlowerFrameLayout.dismiss(holder.layout);

        if (null != holder.layout.listener) {

            holder.layout.listener.onAnimationEnd();

        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {
    }
}
