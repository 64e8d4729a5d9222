/*
 * Each view makes its own list player and ties it to the life of one TextureView's surface. When
 * the texture becomes available the player gets a new Surface over it, and when the texture is
 * destroyed the player's surface is cleared. Whenever a row takes this view and its texture is
 * made again, the player is bound to the new surface.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;

/**
 * A list player with the surface it draws on: a TextureView whose surface is handed to the player
 * while it exists. Rows of a video list take this view in turn.
 */
public class AliyunVideoListPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final AliListPlayer player;
    private final TextureView textureView;

    public AliyunVideoListPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVideoListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliListPlayer(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AliListPlayer getPlayer() {
        return player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The surface is cleared before the texture goes away; returning true lets the TextureView
        // release the SurfaceTexture itself.
        player.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
