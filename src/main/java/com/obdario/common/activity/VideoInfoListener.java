/*
 * Logs the player's cache outcomes under the activity's TAG. A successful cache and a cache error
 * each produce one event log, and the error log also carries the player's extra message.
 */
package com.obdario.common.activity;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

import app.log.AppUtils;

class VideoInfoListener implements IPlayer.OnInfoListener {
   final CommonVideoPlayActivity activity;

   VideoInfoListener(CommonVideoPlayActivity activity) {
      this.activity = activity;
   }

   public void onInfo(InfoBean bean) {
      if (bean.getCode() == InfoCode.CacheSuccess) {
         Logger.logEvent(0, ((BaseCommonActivity)this.activity).TAG, "", "");
      } else if (bean.getCode() == InfoCode.CacheError) {
         Logger.logEvent(0, ((BaseCommonActivity)this.activity).TAG, "", AppUtils.newStringBuilder("").append(bean.getExtraMsg()).toString());
         // A stop-caused cache error gets one more log line. Comparing on the literal keeps a null
         // extra message from throwing.
         if ("cache stopped by stop".equals(bean.getExtraMsg())) {
            Logger.logWithTag(((BaseCommonActivity)this.activity).TAG, "");
         }
      }

   }
}
