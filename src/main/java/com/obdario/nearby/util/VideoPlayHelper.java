package com.obdario.nearby.util;

import com.aliyun.player.AliPlayer;
import com.obdario.nearby.adapter.JinZuanFateListAdapterNew;

/**
 * Plays the video of the fate list's selected page: starting a row's player pauses the one that
 * played before, so only one video runs at a time.
 */
public class VideoPlayHelper {
    private int position = -1;
    private AliPlayer currentPlayer;

    /** The page now selected. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Starts the row's video and pauses the one that played before. */
    public void playHolder(JinZuanFateListAdapterNew.VideoViewHolder holder) {
        AliPlayer player = holder.getPlayer();
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.pause();
        }
        currentPlayer = player;
        if (player != null) {
            player.start();
        }
    }

    /** Stops the playing video. */
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer = null;
        }
    }
}
