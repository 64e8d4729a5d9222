/*
 * Logs the player's cache results. A successful cache writes one log line, and a failed cache logs
 * the player's message. When that message is exactly "cache stopped by stop", it also logs the
 * cache file path for the current video URL and writes an error entry. All other info codes are
 * ignored.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

class PlayerInfoListener implements IPlayer.OnInfoListener {
    final DynamicListFragmentNew fragment;
    PlayerInfoListener(DynamicListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CacheSuccess) {
            Logger.log(0, "DynamicListFragmentNew", "阿里播放器", "缓存成功");
        }
        else if (infoBean.getCode() == InfoCode.CacheError) {
            Logger.log(0, "DynamicListFragmentNew", "阿里播放器", "缓存失败:" + infoBean.getExtraMsg());
            String urlCachtPath = fragment.aliListPlayer.getCacheFilePath(fragment.currentVideoUrl);
            if ("cache stopped by stop".equals(infoBean.getExtraMsg())) {
                Logger.log(0, "DynamicListFragmentNew", "阿里播放器", "urlCachtPath:" + urlCachtPath);
                Logger.logError("DynamicListFragmentNew", "阿里播放器,缓存失败");
            }
        }
    }
}
