/*
 * A player loading listener whose callbacks all do nothing; the activity passed to the constructor
 * is not kept.
 */
package com.obdario.dynamic.view;

import com.aliyun.player.IPlayer;

class ScrollLoadingListener implements IPlayer.OnLoadingStatusListener {
    ScrollLoadingListener(DynamicScrollActivity dsa) {}

    @Override
    public void onLoadingBegin() {
        // 缓冲
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        // 缓冲进度

    }

    @Override
    public void onLoadingEnd() {
    }
}
