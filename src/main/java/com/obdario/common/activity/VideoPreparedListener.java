/*
 * Picks how the video is scaled once the player is prepared, then starts playback.
 */
package com.obdario.common.activity;

import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

class VideoPreparedListener implements IPlayer.OnPreparedListener {
   final CommonVideoPlayActivity activity;

   VideoPreparedListener(CommonVideoPlayActivity activity) {
      this.activity = activity;
   }

   public void onPrepared() {
      List<TrackInfo> trackInfos = this.activity.player.getMediaInfo().getTrackInfos();
      trackInfos.size();
      // Only the first track whose definition equals VideoQuality.PLAY decides the scale mode. If
      // no track matches, the mode is left as it was.
      for (TrackInfo info : trackInfos) {
         if (!info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
            continue;
         }

         // Tall videos fill the view, wider ones are fitted inside it
         if ((float)info.getVideoWidth() / (float)info.getVideoHeight() < 0.6F) {
            this.activity.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
         } else {
            this.activity.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
         }
         break;
      }

      // Playback starts whether or not a matching track was found.
      this.activity.player.start();
   }
}
