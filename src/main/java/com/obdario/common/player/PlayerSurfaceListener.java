/*
 * Connects the player view's TextureView to the manager's player. Each new SurfaceTexture is
 * wrapped in a Surface and handed to the player, and that Surface is released when the texture
 * goes away.
 */
package com.obdario.common.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {

    final AboutMePlayManager playManager;

    private Surface outputSurface;

    PlayerSurfaceListener(AboutMePlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface s = new Surface(surface);
        if (playManager.player != null) {
            playManager.player.setSurface(s);
            playManager.player.redraw();
            outputSurface = s;
        } else {
            // Without a player the new Surface has no owner, so it is released at once.
            s.release();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (playManager.player != null) {
            // The player is detached before the Surface is released; returning true lets the
            // TextureView release the SurfaceTexture itself.
            playManager.player.setSurface(null);
        }
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (playManager.player != null) {
            playManager.player.redraw();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
