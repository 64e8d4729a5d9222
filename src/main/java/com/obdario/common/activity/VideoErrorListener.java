/*
 * Player error listener whose callback has an empty body, so reported playback errors change
 * nothing.
 */
package com.obdario.common.activity;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class VideoErrorListener implements IPlayer.OnErrorListener {
   VideoErrorListener(CommonVideoPlayActivity activity) {
   }

   public void onError(ErrorInfo info) {
   }
}
