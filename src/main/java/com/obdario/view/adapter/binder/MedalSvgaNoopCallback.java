/*
 * Callback for the medal frame animation whose every method does nothing, so unlike
 * MedalSvgaCallback it never rebinds a row. The binder argument is ignored.
 */
package com.obdario.view.adapter.binder;

import com.opensource.svgaplayer.SVGACallback;

class MedalSvgaNoopCallback implements SVGACallback {

    MedalSvgaNoopCallback(MedalItemBinder binder) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {

    }
}
