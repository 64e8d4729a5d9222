/*
 * Connects the DynamicScrollActivity player to a TextureView's surface over the surface's
 * lifetime. When the texture becomes available, it is wrapped in a Surface stored on the activity
 * and handed to the player, followed by a redraw. Size changes only redraw. On destroy, the player
 * is detached and the Surface is released and cleared. The player may be null at each point, and
 * every step checks for that.
 */
package com.obdario.dynamic.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoSurfaceListener2 implements TextureView.SurfaceTextureListener {
    final DynamicScrollActivity activity;

    VideoSurfaceListener2(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if(this.activity.player != null) {
            // The player is given null before release, so it holds no reference to the released
            // Surface.
            this.activity.player.setSurface((Surface)null);
        }

        if(this.activity.videoSurface != null) {
            this.activity.videoSurface.release();
            this.activity.videoSurface = null;
        }

        // Returning true tells TextureView that the SurfaceTexture may be released and nothing
        // more will be rendered to it.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The Surface is created and stored on the activity even when no player exists yet.
        this.activity.videoSurface = new Surface(texture);
        if(this.activity.player != null) {
            this.activity.player.setSurface(this.activity.videoSurface);
            this.activity.player.redraw();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if(this.activity.player != null) {
            this.activity.player.redraw();
        }

    }
}
