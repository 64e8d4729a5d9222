/*
 * Logs each player state change as its integer code under the activity's TAG; playback itself is
 * not touched.
 */
package com.obdario.common.activity;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.aliyun.player.IPlayer;

class VideoStateChangedListener implements IPlayer.OnStateChangedListener {
   final CommonVideoPlayActivity activity;

   VideoStateChangedListener(CommonVideoPlayActivity activity) {
      this.activity = activity;
   }

   public void onStateChanged(int state) {
      Logger.logWithTag(((BaseCommonActivity)this.activity).TAG, "" + state);
   }
}
