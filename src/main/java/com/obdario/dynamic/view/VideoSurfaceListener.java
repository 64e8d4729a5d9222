/*
 * Connects the fragment's TextureView to the list player. Each new surface texture is wrapped in a
 * Surface, stored on the fragment and passed to the player. A size change triggers a redraw, and
 * destruction detaches the player and releases the Surface. The fragment's surface field is
 * created and released only here.
 */
package com.obdario.dynamic.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final DynamicListFragmentNew fragment;
    VideoSurfaceListener(DynamicListFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The Surface is stored even when the player is still null; in that case only setSurface
        // and redraw are skipped.
        fragment.surface = new Surface(surface);
        // 当设置的surface发生变化时，可使用player.setSurface重新设置Surface。
        if (fragment.aliListPlayer != null) {
            fragment.aliListPlayer.setSurface(fragment.surface);
            fragment.aliListPlayer.redraw();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        if (fragment.aliListPlayer != null) {
            fragment.aliListPlayer.redraw();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        //当返回true时，底层会释放Surface对象，直接return true即可。
        if (fragment.aliListPlayer != null) {
            // The player is detached before the Surface is released, so it is not left holding a
            // released surface.
            fragment.aliListPlayer.setSurface(null);
        }
        if (fragment.surface != null) {
            fragment.surface.release();
            fragment.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }
}
