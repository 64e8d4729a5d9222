/*
 * Runnable that reports a parse failure by calling onError on the stored SVGAParser callback when
 * run; a null callback makes it a no-op.
 */
package com.obdario.common.util;

public final class SvgaErrorRunnable implements Runnable {
    private final com.opensource.svgaplayer.SVGAParser.ParseCompletion callback;

    public SvgaErrorRunnable(com.opensource.svgaplayer.SVGAParser.ParseCompletion callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onError();
        }
    }
}
