/*
 * After the list player prepares a video, sets its scale mode from the first track whose
 * definition equals VideoQuality.PLAY, then starts playback if the fragment still wants it. If no
 * track matches, the scale mode is left as it was.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

class PlayerPreparedListener implements IPlayer.OnPreparedListener {
    final DynamicListFragmentNew fragment;
    PlayerPreparedListener(DynamicListFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPrepared() {
        MediaInfo mediaInfo = fragment.aliListPlayer.getMediaInfo();
        List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
        trackInfos.size();
        for (TrackInfo trackInfo : trackInfos) {
            if(!trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                continue;
            }

            int videoWitdh = trackInfo.getVideoWidth();
            int videoHeight = trackInfo.getVideoHeight();
            // A width-to-height ratio below 0.6 counts as a tall video, which fills the view;
            // anything wider fits inside it. For example, 720x1280 gives 0.5625, so fill; 720x960
            // gives 0.75, so fit.
            float ratio = (float) videoWitdh / (float) videoHeight;

            if (ratio < 0.6f ) {
                fragment.aliListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            } else {
                fragment.aliListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }

            break;
        }

        // playPaused and playing keep a prepare that completes late from restarting a video
        // the user paused.
        if (!fragment.playPaused && fragment.playing) {
            fragment.aliListPlayer.start();
            Logger.log(0, "DynamicListFragmentNew", "阿里播放器", "播放 mListPlayer.start()");
        }
    }
}
