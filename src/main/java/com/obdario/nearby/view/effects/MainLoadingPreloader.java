/*
 * Decodes the shared loading animation from assets once and caches it for the whole process. fetch
 * registers a single callback, then answers at once from the cache or starts a decode unless one
 * is already running. The decode result goes to whichever callback is registered when it finishes.
 * A failed decode caches nothing, so the next fetch tries again.
 */
package com.obdario.nearby.view.effects;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAVideoEntity;

public class MainLoadingPreloader {

    private static final MainLoadingPreloader instance = new MainLoadingPreloader();
    private SVGAVideoEntity svgaEntity;
    /**
     * Holds one listener at a time: each fetch replaces the previous one, and clearCallback
     * removes it.
     */
    private com.opensource.svgaplayer.SVGAParser.ParseCompletion callback;
    private boolean loadingInProgress;

    public static MainLoadingPreloader getInstance() {
        return instance;
    }

    public void preload(Context context) {
        this.loadingInProgress = true;
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(context);
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("main/main_loading.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                loadingInProgress = false;
                MainLoadingPreloader.this.svgaEntity = videoItem;
                if (MainLoadingPreloader.this.callback != null) {
                    MainLoadingPreloader.this.callback.onComplete(MainLoadingPreloader.this.svgaEntity);
                }
            }

            @Override
            public void onError() {
                loadingInProgress = false;
                if (MainLoadingPreloader.this.callback != null) {
                    MainLoadingPreloader.this.callback.onError();
                }
            }
        });
    }

    public void fetch(Context context, com.opensource.svgaplayer.SVGAParser.ParseCompletion callback) {
        this.callback = callback;
        if (svgaEntity != null) {
            if (callback != null) {
                callback.onComplete(svgaEntity);
            }
        } else {
            // A second fetch during a decode only swaps the callback, and the running decode
            // reports to the new one.
            if (loadingInProgress) {
                return;
            }
            preload(context);
        }
    }

    public void clearCallback() {
        this.callback = null;
    }
}
