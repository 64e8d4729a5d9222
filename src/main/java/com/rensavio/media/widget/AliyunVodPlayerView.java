package com.rensavio.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

/**
 * A player of one video with the surface it draws on (a TextureView handed to the player while
 * it exists): a source is set with setLocalSource and, with autoplay on, starts once prepared.
 */
public class AliyunVodPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final AliPlayer player;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliPlayer(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    /** Plays the video over and over. */
    public void setCirclePlay(boolean circlePlay) {
        player.setLoop(circlePlay);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /** Caches what is played in dir (when enable). */
    public void setCacheConfig(String dir, boolean enable) {
        CacheConfig config = new CacheConfig();
        config.mEnable = enable;
        config.mDir = dir;
        player.setCacheConfig(config);
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    /** Hears when the first frame of a source is drawn. */
    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        player.setOnRenderingStartListener(listener);
    }

    /** Sets the video to play and prepares it. */
    public void setLocalSource(UrlSource source) {
        player.setDataSource(source);
        player.prepare();
    }

    public void stop() {
        player.stop();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.start();
    }

    public void release() {
        player.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        player.redraw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
