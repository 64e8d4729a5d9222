/*
 * Hides the cover image once the player renders its first frame, unless an animation is running.
 */
package com.obdario.common.activity;

import android.view.View;
import com.aliyun.player.IPlayer;

class VideoRenderingStartListener implements IPlayer.OnRenderingStartListener {
   final CommonVideoPlayActivity activity;

   VideoRenderingStartListener(CommonVideoPlayActivity activity) {
      this.activity = activity;
   }

   public void onRenderingStart() {
      // Set on every call, so the flag records that rendering has begun even when the cover stays
      // visible.
      this.activity.pendingCoverHide = true;
      if (!this.activity.animating) {
         this.activity.coverImage.setVisibility(View.GONE);
      }

   }
}
