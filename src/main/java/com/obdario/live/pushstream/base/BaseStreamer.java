/*
 * Base for a streaming backend. It keeps the context, the beauty processor and the publish, play
 * and video-size listeners that callers set, and declares the room, preview, publish, play,
 * camera, beauty and stream-config operations each backend must implement. PushStreamManager holds
 * its streamer as this type, setting listeners and the processor here and calling the abstract
 * operations.
 */
package com.obdario.live.pushstream.base;

import android.content.Context;

import com.obdario.live.pushstream.beauty.BeautyProcessor;
import com.obdario.live.sdk.entity.LiveEntityMarker;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.sdk.entity.RoomMarker;
import com.obdario.live.sdk.entity.StreamMarker;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public abstract class BaseStreamer {
    private Context           context;
    private BeautyProcessor beautyProcessor;

    /**
     * Stored for subclasses to read through the getters; this class itself calls none of them.
     */
    private StreamMarker publishStreamStateListener;
    private StreamMarker playStreamStateListener;
    private LiveEntityMarker roomStreamUpdateListener;
    private RoomMarker videoSizeChangeListener;

    public BaseStreamer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stays null until setBeautyProcessor is called; PushStreamManager sets it before calling
     * configBeauty, except in the early-return beauty modes.
     */
    public BeautyProcessor getBeautyProcessor() {
        return beautyProcessor;
    }

    public void setBeautyProcessor(BeautyProcessor beautyProcessor) {
        this.beautyProcessor = beautyProcessor;
    }

    public StreamMarker getPublishStreamStateListener() {
        return publishStreamStateListener;
    }

    public void setPublishStreamStateListener(StreamMarker publishStreamStateListener) {
        this.publishStreamStateListener = publishStreamStateListener;
    }

    public StreamMarker getPlayStreamStateListener() {
        return playStreamStateListener;
    }

    public void setPlayStreamStateListener(StreamMarker playStreamStateListener) {
        this.playStreamStateListener = playStreamStateListener;
    }

    public LiveEntityMarker getRoomStreamUpdateListener() {
        return null;
    }

    public void setRoomStreamUpdateListener(LiveEntityMarker roomStreamUpdateListener) {
    }

    public RoomMarker getVideoSizeChangeListener() {
        return videoSizeChangeListener;
    }

    public void setVideoSizeChangeListener(RoomMarker videoSizeChangeListener) {
        this.videoSizeChangeListener = videoSizeChangeListener;
    }

    /**
     * PushStreamManager.release calls this before releasing the beauty processor.
     */
    public abstract void destroy();
    public abstract void loginRoom(LoginRoomUser loginRoomUser);
    public abstract void logoutRoom();
    public abstract void startPreview(Object view);
    public abstract void startPublishingStream(PublishStreamInfo streamInfo);
    public abstract void stopPublishingStream();
    public abstract void startPlayingStream(PublishStreamInfo streamInfo, Object view);
    public abstract void stopPlayingStream(PublishStreamInfo streamInfo);
    public abstract void switchCamera();
    /**
     * May receive null when PushStreamManager.applyBeauty is called without a config.
     */
    public abstract void configBeauty(BeautyConfig beautyConfig);
    public abstract void setVideoMirror(boolean enable);
      public abstract void configStream(LiveConfig liveConfig, boolean showSurface);

    /**
     * Read right after switchCamera to update the beauty processor's camera facing.
     */
    public abstract boolean isFrontCamera();
}
