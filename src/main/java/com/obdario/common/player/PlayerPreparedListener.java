/*
 * Sets the list player's scale mode once a source is prepared, and starts playback only when the
 * manager allows it.
 */
package com.obdario.common.player;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

class PlayerPreparedListener implements IPlayer.OnPreparedListener {

    final AboutMePlayManager playManager;

    PlayerPreparedListener(AboutMePlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void onPrepared() {
        List<TrackInfo> trackInfos = playManager.player.getMediaInfo().getTrackInfos();
        int size = trackInfos.size();
        if (size > 0) {
            for (TrackInfo info : trackInfos) {
                // The first track whose definition equals VideoQuality.PLAY decides: width over
                // height below 0.6 fills, otherwise fits; 720x1280 gives 0.5625 and fills,
                // 1280x720 gives 1.78 and fits. Without such a track the mode is unchanged.
                if (info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                    if ((float) info.getVideoWidth() / (float) info.getVideoHeight() < 0.6f) {
                        playManager.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        playManager.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
            }
        }
        // Either the manager's autoStartDisabled or paused flag blocks this start.
        if (!playManager.paused && !playManager.autoStartDisabled) {
            playManager.player.start();
            Logger.debug("AboutMePlayManager", "播放 mListPlayer.start()");
        }
    }
}
