/*
 * Wraps one streaming backend for live publishing and playback and manages the face-beauty
 * processor attached to it. The constructor always creates a ZegoStreaming streamer, and most
 * methods forward straight to it. applyBeauty decides whether to replace the FaceUnityProcessor,
 * hands the new one to the streamer, then forwards the beauty settings. switchCamera keeps the
 * processor's front-camera flag in step with the streamer, and release tears down the streamer,
 * then the processor.
 */
package com.obdario.live.pushstream;

import android.content.Context;

import com.obdario.beauty.BeautyManager;
import com.obdario.live.pushstream.base.BaseStreamer;
import com.obdario.live.pushstream.beauty.BeautyProcessor;
import com.obdario.live.pushstream.beauty.faceunity.FaceUnityProcessor;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.sdk.entity.RoomMarker;
import com.obdario.live.sdk.entity.StreamMarker;
import com.obdario.live.sdk.streaming.zego.ZegoStreaming;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public class PushStreamManager {
    private Context           context;
    private BeautyProcessor beautyProcessor;
    /**
     * Set in the constructor and never replaced, so the forwarding methods assume it is non-null;
     * after release it stays set but has been destroyed.
     */
    private BaseStreamer streamer;

    public PushStreamManager(Context context, String platform) {
        this.context = context;
        streamer = new ZegoStreaming(context);
    }

    /**
     * The streamer is destroyed before the processor is released, and the context is dropped last;
     * a later applyBeauty would pass that null context to init.
     */
    public void release() {
        if(streamer != null){
            streamer.destroy();
        }
        if(beautyProcessor != null){
            ((FaceUnityProcessor)beautyProcessor).release();
        }
        this.context = null;
    }

    /**
     * A null config always creates a fresh processor and then calls configBeauty(null); mode "0"
     * or "1", or no mode, returns early without touching the processor or calling configBeauty;
     * any other mode string replaces the processor and forwards the config.
     */
    public void applyBeauty(BeautyConfig beautyConfig, BeautyManager callback) {
        if(beautyConfig == null){
            // Releasing the old processor first stops its poll timer before a new processor starts
            // its own.
            if(beautyProcessor != null){
                ((FaceUnityProcessor) beautyProcessor).release();
            }
            beautyProcessor = new FaceUnityProcessor();
            ((FaceUnityProcessor) beautyProcessor).init(context,callback);
            streamer.setBeautyProcessor(beautyProcessor);
        }else {
            String mode = beautyConfig.getBeautifymode();
            if(mode == null){
                // A missing mode is handled like "0", so it takes the early return below.
                mode = "0";
            }
            switch (mode) {
                case "0":
                case "1":
                    return;
                default:
                    if(beautyProcessor != null){
                        ((FaceUnityProcessor) beautyProcessor).release();
                    }
                    beautyProcessor = new FaceUnityProcessor();
                    ((FaceUnityProcessor) beautyProcessor).init(context,callback);
                    streamer.setBeautyProcessor(beautyProcessor);
                    break;
            }
        }
        // Reached only by the null-config branch and the default case of the switch.
        streamer.configBeauty(beautyConfig);
    }

    public void logoutRoom() {
        streamer.logoutRoom();
    }

    public void stopPublishing() {
        streamer.stopPublishingStream();
    }

    public void switchCamera() {
        streamer.switchCamera();
        // The camera is switched first, so isFrontCamera reports the new facing when it is passed
        // on.
        if(beautyProcessor != null){
            ((FaceUnityProcessor) beautyProcessor).setFrontCamera(streamer.isFrontCamera());
        }
    }

    public void stopPlaying(PublishStreamInfo streamInfo) {
        streamer.stopPlayingStream(streamInfo);
    }

    public void setPublishStreamStateListener(StreamMarker listener) {
        streamer.setPublishStreamStateListener(listener);
    }

    public void configStream(LiveConfig liveConfig, boolean showSurface) {
        streamer.configStream(liveConfig,showSurface);
    }

    public void loginRoom(LoginRoomUser roomUser) {
        streamer.loginRoom(roomUser);
    }

    public void startPreview(Object view) {
        streamer.startPreview(view);
    }

    public void startPublishing(PublishStreamInfo streamInfo) {
        streamer.startPublishingStream(streamInfo);
    }

    public void startPlaying(PublishStreamInfo streamInfo, Object view) {
        streamer.startPlayingStream(streamInfo,view);
    }

    public void setVideoMirror(boolean enable) {
        streamer.setVideoMirror(enable);
    }

    public void setPlayStreamStateListener(StreamMarker livePlayListener) {
        streamer.setPlayStreamStateListener(livePlayListener);
    }

    public void setVideoSizeChangeListener(RoomMarker sdkEventHandler) {
        streamer.setVideoSizeChangeListener(sdkEventHandler);
    }
}
