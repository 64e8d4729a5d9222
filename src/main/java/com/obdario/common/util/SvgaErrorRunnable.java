package com.obdario.common.util;

public final class SvgaErrorRunnable implements Runnable {
    private final com.opensource.svgaplayer.f.d callback;

    public SvgaErrorRunnable(com.opensource.svgaplayer.f.d callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onError();
        }
    }
}
