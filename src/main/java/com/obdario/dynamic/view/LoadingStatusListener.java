/*
 * A player loading-status listener whose begin, progress and end callbacks all do nothing; the
 * fragment passed in is not kept.
 */
package com.obdario.dynamic.view;

import com.aliyun.player.IPlayer;

class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
    LoadingStatusListener(DynamicListFragmentNew fragment) {
        //constructor
    }

    @Override
    public void onLoadingBegin() {
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        //缓冲

    }

    @Override
    public void onLoadingEnd() {
    }
}
