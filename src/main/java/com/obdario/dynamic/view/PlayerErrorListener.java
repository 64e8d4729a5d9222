/*
 * A player error listener that ignores every error; the fragment passed in is not kept.
 */
package com.obdario.dynamic.view;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class PlayerErrorListener implements IPlayer.OnErrorListener {
    PlayerErrorListener(DynamicListFragmentNew fragment) {
        //constructor
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        //播放出错
    }
}
