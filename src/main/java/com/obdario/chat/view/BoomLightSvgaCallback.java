/*
 * Receives the parsed SVGA animation for a BoomLightView, loads it into the view's start player
 * and steps to frame 0 with playing turned on; parse errors are ignored.
 */
package com.obdario.chat.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class BoomLightSvgaCallback implements SVGAParser.ParseCompletion {


    final BoomLightView view;

    BoomLightSvgaCallback(BoomLightView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {

        view.startSvgaView.setVideoItem(videoItem);
        view.startSvgaView.stepToFrame(0, true);


    }


    @Override
    public void onError() {

    }
}
