package com.obdario.nearby.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Hands the wrapper's TextureView surface to its player: a new surface when the view's texture is
 * ready, a redraw when its size changes, and none once the texture is gone.
 */
class MainVideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoPlayerWrapper wrapper;

    MainVideoSurfaceListener(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        wrapper.player.setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        wrapper.player.redraw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        wrapper.player.setSurface(null);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
