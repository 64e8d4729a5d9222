/*
 * Once the player in DynamicScrollActivity is prepared, chooses a scale mode and then starts
 * playback. The mode comes from the first track whose definition equals VideoQuality.PLAY: tall
 * video fills the view and any other video fits it.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.Iterator;

class PlayerPreparedListener2 implements IPlayer.OnPreparedListener {

    final DynamicScrollActivity activity;

    PlayerPreparedListener2(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        Iterator trackIterator = this.activity.player.getMediaInfo().getTrackInfos().iterator();

        while(trackIterator.hasNext()) {
            TrackInfo trackInfo = (TrackInfo)trackIterator.next();
            if(!trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                continue;
            }
            // A ratio below 0.6 means tall portrait: 720x1280 gives 0.5625 and fills, while
            // 1080x1080 gives 1.0 and fits. A zero height gives Infinity or NaN, and both compare
            // false here, so the video fits.
            float aspectRatio = (float)trackInfo.getVideoWidth() / (float)trackInfo.getVideoHeight();
            if(aspectRatio < 0.6F) {
                this.activity.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            } else {
                this.activity.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }
            // Only the first matching track decides. If none matches, the scale mode is left
            // unchanged.
            break;
        }
        // Playback starts whether or not a matching track was found.
        this.activity.player.start();
        Logger.log(0, "DynamicScrollActivity", "阿里播放器", "播放 mListPlayer.start()");

    }
}
