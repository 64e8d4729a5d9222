/*
 * Connects a TextureView's surface to the activity's player. It attaches a new Surface when the
 * texture appears, detaches it when the texture is destroyed, and redraws after size changes.
 */
package com.obdario.common.activity;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoSurfaceTextureListener implements TextureView.SurfaceTextureListener {
   final CommonVideoPlayActivity activity;

   VideoSurfaceTextureListener(CommonVideoPlayActivity activity) {
      this.activity = activity;
   }

   public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      // The Surface is stored on the activity even when no player exists yet.
      this.activity.surface = new Surface(texture);
      if (this.activity.player != null) {
         this.activity.player.setSurface(this.activity.surface);
         this.activity.player.redraw();
      }

   }

   /**
    * Returning true tells TextureView to release the SurfaceTexture itself once this returns.
    */
   public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      if (this.activity.player != null) {
         this.activity.player.setSurface(null);
      }

      return true;
   }

   public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      if (this.activity.player != null) {
         this.activity.player.redraw();
      }

   }

   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
   }
}
