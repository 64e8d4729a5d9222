/*
 * When the player reports status 4, sets the fragment's playPaused flag, which
 * PlayerPreparedListener checks before starting playback. Any other status leaves the flag
 * unchanged, so nothing here clears it.
 */
package com.obdario.dynamic.view;

import android.widget.ImageView;

import com.aliyun.player.IPlayer;

class PlayerStateListener implements IPlayer.OnStateChangedListener {
    final DynamicListFragmentNew fragment;

    PlayerStateListener(DynamicListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int status) {
        // 暂停
        if (4 == status) {
            fragment.playPaused = true;
            ImageView playIcon = fragment.playIcon;
        }
    }
}
