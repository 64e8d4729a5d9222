/*
 * Logs the player's cache results: a cache success, or a cache error with its extra message. Other
 * info codes are ignored.
 */
package com.obdario.dynamic.view;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

class ScrollPlayerInfoListener implements IPlayer.OnInfoListener {


    ScrollPlayerInfoListener(DynamicScrollActivity dsa) {}

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CacheSuccess) {
            Logger.log(0, "DynamicScrollActivity", "阿里播放器", "缓存成功");

        } else if (infoBean.getCode() == InfoCode.CacheError) {
            Logger.log(0, "DynamicScrollActivity", "阿里播放器", AppUtils.newStringBuilder("缓存失败:").append(infoBean.getExtraMsg()).toString());

            // Errors reading "cache stopped by stop" get a second log entry through logMessage.
            if ("cache stopped by stop".equals(infoBean.getExtraMsg())) {
                Logger.logMessage("DynamicScrollActivity", "阿里播放器,缓存失败");
            }
        }
    }

}
