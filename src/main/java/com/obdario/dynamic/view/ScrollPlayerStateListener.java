/*
 * A player state listener that ignores every state change it receives.
 */
package com.obdario.dynamic.view;

import com.aliyun.player.IPlayer;

class ScrollPlayerStateListener implements IPlayer.OnStateChangedListener {
    ScrollPlayerStateListener(DynamicScrollActivity dsa) {}

    @Override
    public void onStateChanged(int i) {

    }
}
