/*
 * Hides the play-button cover of the item at the manager's playingPosition once the player renders
 * its first frame.
 */
package com.obdario.common.player;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.IPlayer;

class PlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {

    final AboutMePlayManager playManager;

    PlayerRenderingStartListener(AboutMePlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void onRenderingStart() {
        LinearLayoutManager manager = this.playManager.getLinearManager();
        View playView = null;
        if (manager != null) {
            // If that item has left the layout, the lookup gives null and the cover is left alone.
            playView = manager.findViewByPosition(playManager.playingPosition);
        }
        if (playView != null) {
            if (playManager.findPlayButton(playView) != null) {
                playManager.findPlayButton(playView).setVisibility(View.GONE);
            }
            Logger.debug(0, "AboutMePlayManager", "阿里", "封面隐藏");
        }
    }
}
