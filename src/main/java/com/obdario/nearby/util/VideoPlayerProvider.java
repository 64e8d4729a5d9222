package com.obdario.nearby.util;

import android.content.Context;

import com.obdario.nearby.view.VideoPlayerWrapper;

/**
 * Hands out the players of the fate list's video rows. init keeps the application context the
 * players are made with; each obtainPlayer makes a new player for one row.
 */
public final class VideoPlayerProvider {
    private static Context appContext;

    private VideoPlayerProvider() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static VideoPlayerWrapper obtainPlayer() {
        return new VideoPlayerWrapper(appContext);
    }
}
