/*
 * Pauses and resumes an AliListPlayer while showing a cover image over the video during the pause.
 * The paused flag lets resume act only after this class's own pause, so a resume with no earlier
 * pause does not start playback. release detaches the surface before it releases the player.
 */
package com.obdario.common.player;

import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.AliListPlayer;

public class VideoPlayManager {

    private AliListPlayer player;
    private ImageView coverView;
    private boolean paused = false;


    public void pause() {
        if (player == null) {
            return;
        }
        Logger.log("VideoPlayManager", "暂停播放 ------ ");
        paused = true;
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        player.pause();
    }

    public void release() {
        if (player != null) {
            player.setSurface(null);
            player.release();
        }
    }

    public void resume() {
        Logger.log("VideoPlayManager", "恢复播放 ------ ");
        if (player == null) {
            return;
        }
        // A repeated resume returns here, because the first resume cleared the flag.
        if (!paused) {
            return;
        }
        paused = false;
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        player.start();
    }
}
