// Stand-in for the Aliyun player SDK (com.aliyun.player): the player behind AliPlayerFactory, handing playback to android.media.MediaPlayer and reporting its steps through the Aliyun listeners (keeps no cache).
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MediaPlayerAdapter implements AliListPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private String url;
    private Surface surface;
    private boolean loop;
    private boolean autoPlay;
    private float volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig = new CacheConfig();
    private int state = idle;
    private boolean renderingStarted;
    private final List<String> listUids = new ArrayList<>();
    private final List<String> listUrls = new ArrayList<>();
    private int listIndex = -1;

    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnStateChangedListener stateChangedListener;
    /**
     * This listener is kept but never called in this stub, while the Aliyun player reports info
     * events, such as the current position, through it.
     */
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnLoadingStatusListener loadingStatusListener;

    MediaPlayerAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
    }

    @Override
    public void setDataSource(UrlSource source) {
        url = source == null ? null : source.getUri();
    }

    @Override
    public void prepare() {
        releasePlayer();
        if (url == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        renderingStarted = false;
        try {
            if (url.contains("://")) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(url);
            }
        } catch (IOException | RuntimeException e) {
            fail(MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e.getMessage()));
            return;
        }
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setLooping(loop);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            setState(prepared);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay && state == prepared) {
                start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp != mediaPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                renderStarted();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && loadingStatusListener != null) {
                loadingStatusListener.onLoadingBegin();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && loadingStatusListener != null) {
                loadingStatusListener.onLoadingEnd();
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == mediaPlayer && loadingStatusListener != null && percent < 100) {
                // The network speed is always given as 0 here; the Aliyun player passes the
                // measured speed.
                loadingStatusListener.onLoadingProgress(percent, 0f);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer && !loop) {
                setState(completion);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                // The code passed on is MediaPlayer's own error code, not one of the Aliyun
                // player's error codes.
                fail(what, "MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        setState(initalized);
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    private void renderStarted() {
        if (!renderingStarted) {
            renderingStarted = true;
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
    }

    private void fail(int code, String message) {
        setState(error);
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(code, message));
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null || (state != prepared && state != paused && state != completion && state != started)) {
            return;
        }
        mediaPlayer.start();
        setState(started);
        if (surface == null) {
            // no picture is drawn without a surface: the first frame counts as shown once playing
            renderStarted();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && state == started) {
            mediaPlayer.pause();
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && (state == prepared || state == started || state == paused || state == completion)) {
            mediaPlayer.stop();
            setState(stopped);
        }
    }

    @Override
    public void release() {
        releasePlayer();
        preparedListener = null;
        renderingStartListener = null;
        stateChangedListener = null;
        infoListener = null;
        errorListener = null;
        loadingStatusListener = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
            setState(idle);
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && state != idle && state != initalized && state != error) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void redraw() {
        // MediaPlayer draws the current frame again when its surface is set again.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // The mode is only stored; this stub does not scale the picture, unlike the Aliyun player.
        this.scaleMode = scaleMode;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        // The config is only kept and never applied to playback, unlike the Aliyun player.
        this.config = config == null ? new PlayerConfig() : config;
    }

    @Override
    public void setCacheConfig(CacheConfig cacheConfig) {
        // The cache config is only kept; nothing is cached, whatever it asks for.
        this.cacheConfig = cacheConfig == null ? new CacheConfig() : cacheConfig;
    }

    /** One video track once prepared (no tracks before). */
    @Override
    public MediaInfo getMediaInfo() {
        if (mediaPlayer == null || state == idle || state == initalized || state == error) {
            return new MediaInfo(Collections.<TrackInfo>emptyList());
        }
        List<TrackInfo> tracks = new ArrayList<>();
        tracks.add(new TrackInfo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), ""));
        return new MediaInfo(tracks);
    }

    // --- list ---

    @Override
    public void addUrl(String url, String uid) {
        listUrls.add(url);
        listUids.add(uid);
    }

    @Override
    public boolean moveTo(String uid) {
        int index = listUids.indexOf(uid);
        return index >= 0 && playAt(index);
    }

    @Override
    public boolean moveToNext() {
        return playAt(listIndex + 1);
    }

    @Override
    public boolean moveToPrev() {
        return playAt(listIndex - 1);
    }

    private boolean playAt(int index) {
        if (index < 0 || index >= listUrls.size()) {
            return false;
        }
        listIndex = index;
        url = listUrls.get(index);
        prepare();
        return true;
    }

    @Override
    public String getCacheFilePath(String url) {
        return "";
    }

    // --- listeners ---

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }
}
