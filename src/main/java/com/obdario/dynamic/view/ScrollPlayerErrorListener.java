/*
 * A player error listener that ignores every error; the constructor argument is not stored.
 */
package com.obdario.dynamic.view;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class ScrollPlayerErrorListener implements IPlayer.OnErrorListener {
    ScrollPlayerErrorListener(DynamicScrollActivity dsa) {}

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
