/*
 * Wraps an AliPlayer and the TextureView it renders to, with looping playback and the frame
 * cleared on stop. Player listeners record the prepared flag and the play state, and forward
 * events to a VideoPlayStateListener with index -1. Taps on the texture reach the same callback
 * through TapGestureHelper. setSource sets the URL and calls prepare.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.obdario.common.util.TapGestureHelper;
import com.obdario.nearby.util.VideoPlayStateListener;

public class VideoPlayerWrapper {
    final AliPlayer player;
    private final TextureView textureView;
    private int playState;
    VideoPlayStateListener callback;
    private boolean prepared = false;
    boolean seekOnPrepare = false;

    public VideoPlayerWrapper(Context context) {
        player = AliPlayerFactory.createAliPlayer(context);
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        player.setLoop(true);
        textureView = new TextureView(context);

        player.setOnPreparedListener(() -> {
            prepared = true;
            seekToStartIfPending();
            if (callback != null) {
                callback.onPrepared(-1);
            }
        });
        player.setOnInfoListener(infoBean -> {
            if (callback != null) {
                callback.onInfo(-1, infoBean);
            }
        });
        // Stores the state for isPlaying. The callback receives true only for state 3.
        player.setOnStateChangedListener(state -> {
            playState = state;
            if (callback != null) {
                callback.onPlayStateChanged(-1, playState == 3);
            }
        });
        textureView.setSurfaceTextureListener(new MainVideoSurfaceListener(this));

        // no-op click listener keeps the view clickable
        textureView.setOnClickListener(view -> { });
        new TapGestureHelper(textureView, new GestureCallbackAdapter(this));
    }

    /**
     * Seeks to 0 only when both seekOnPrepare and prepared hold, then resets both flags, so a
     * later prepare seeks again only if seekOnPrepare is set anew.
     */
    final void seekToStartIfPending() {
        if (seekOnPrepare && prepared) {
            player.seekTo(0);
            seekOnPrepare = false;
            prepared = false;
        }
    }

    public void release() {
        // Stops playback before releasing the player; the wrapper is not meant to be used
        // afterwards.
        player.stop();
        player.release();
    }

    //==================================View================================//
    public TextureView getTextureView() {
        // A view can have only one parent, so removing it from the old one lets the caller add it
        // somewhere else.
        if (textureView.getParent() != null) {
            ViewGroup parent = (ViewGroup) textureView.getParent();
            parent.removeView(textureView);
        }
        return textureView;
    }

    //==================================Player================================//
    public boolean isPlaying() {
        return playState == 3;
    }

    public void setSource(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public void setCallback(VideoPlayStateListener callback) {
        this.callback = callback;
    }
}
