package com.rensavio.im.avchat;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.faceunity.nama.FURenderer;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.capture.BeautyPreprocessor;
import com.rensavio.im.capture.TextureCaptureConsumer;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.im.receiver.AvChatEventHandler;
import com.rensavio.im.service.VideoFrameCallback;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.ICaptureFrameConsumer;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * A call's session on the Agora engine: the engine with the call's event handler, the channel the
 * call joins, the local camera (through the shared capture manager, with the beauty preprocessor,
 * fed to the engine as its video source) and the views of both sides in the containers the call
 * screen gives. Video size and frame rate come from the server's settings (videoSize "WxH",
 * videoFrameRate).
 */
public class AgoraAVChatManager {
    private static final String TAG = "AgoraAVChatManager";
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    /** Encoder size as "width x height" (e.g. "640x360"), from the server's after-settings. */
    public static String videoSize;
    /** Encoder frame rate, from the server's after-settings. */
    public static String videoFrameRate;

    private final AvChatEventHandler eventHandler;
    private final boolean repeatJoinFixed;
    private RtcEngine rtcEngine;
    private CameraVideoManager cameraManager;
    private TextureCaptureConsumer captureSource;
    private ICaptureFrameConsumer frameForwarder;
    private TextureView localView;
    private SurfaceView remoteView;
    private FrameLayout localContainer;
    private RelativeLayout remoteContainer;
    private String channelName;
    private int facing;
    private boolean capturing;

    public AgoraAVChatManager(AvChatEventHandler eventHandler, boolean repeatJoinFixed) {
        this.eventHandler = eventHandler;
        this.repeatJoinFixed = repeatJoinFixed;
    }

    /** Creates the engine (once). */
    public void initEngine(Context context) {
        if (rtcEngine != null) {
            return;
        }
        rtcEngine = RtcEngine.create(context.getApplicationContext(), APP_ID, eventHandler);
        rtcEngine.setVideoEncoderConfiguration(encoderConfiguration());
    }

    private static VideoEncoderConfiguration encoderConfiguration() {
        VideoEncoderConfiguration.VideoDimensions dimensions = new VideoEncoderConfiguration.VideoDimensions();
        if (videoSize != null && videoSize.contains("x")) {
            try {
                String[] parts = videoSize.split("x");
                dimensions = new VideoEncoderConfiguration.VideoDimensions(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            } catch (Exception e) {
                Logger.debug(TAG, "videoSize unreadable: " + videoSize);
            }
        }
        VideoEncoderConfiguration.FRAME_RATE frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        if (videoFrameRate != null) {
            for (VideoEncoderConfiguration.FRAME_RATE rate : VideoEncoderConfiguration.FRAME_RATE.values()) {
                if (String.valueOf(rate.getValue()).equals(videoFrameRate.trim())) {
                    frameRate = rate;
                }
            }
        }
        return new VideoEncoderConfiguration(dimensions, frameRate, VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    }

    /**
     * Joins the call's channel (video true also switches the engine's video on); 0 when joined.
     * With the repeat-join fix a join to the channel already joined leaves it first.
     */
    public int joinChannel2(boolean video, String token, String channel, int uid) {
        if (rtcEngine == null) {
            return -7;
        }
        if (repeatJoinFixed && channel != null && channel.equals(channelName)) {
            rtcEngine.leaveChannel();
        }
        if (video) {
            rtcEngine.enableVideo();
        } else {
            rtcEngine.disableVideo();
        }
        eventHandler.setChannelName(channel);
        int result = rtcEngine.joinChannel(token, channel, "", uid);
        if (result == 0) {
            channelName = channel;
        }
        return result;
    }

    /** Leaves the channel, keeping the views. */
    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        channelName = null;
    }

    /** Leaves the channel and takes the views of both sides away. */
    public void leaveChannel2() {
        leaveChannel();
        removeVideoViews();
    }

    /** Ends the session: capture stopped, engine destroyed. */
    public void release() {
        stopCapture();
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }
        channelName = null;
    }

    /** Drops the engine's video source and views. */
    public void releaseRenderer() {
        if (rtcEngine != null) {
            rtcEngine.setVideoSource(null);
            rtcEngine.setupLocalVideo(null);
            rtcEngine.setupRemoteVideo(null);
        }
        captureSource = null;
    }

    public void stopCapture() {
        if (cameraManager != null) {
            if (frameForwarder != null) {
                cameraManager.detachOffScreenConsumer(frameForwarder);
                frameForwarder = null;
            }
            cameraManager.stopCapture();
        }
        capturing = false;
    }

    public void stopPreview() {
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }
    }

    public void removeVideoViews() {
        if (localContainer != null && localView != null) {
            localContainer.removeView(localView);
        }
        if (remoteContainer != null && remoteView != null) {
            remoteContainer.removeView(remoteView);
        }
        remoteView = null;
    }

    /** Switches between the front and the back camera (a running capture restarts on the other one). */
    public void switchCamera() {
        if (cameraManager != null) {
            facing = facing == 0 ? 1 : 0;
            cameraManager.setFacing(facing);
            if (capturing) {
                cameraManager.stopCapture();
                cameraManager.startCapture();
            }
        } else if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    public void toggleCamera() {
        switchCamera();
    }

    public void setSpeakerphone(boolean on) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(on);
        }
    }

    /** Sends (true) or stops sending this side's video. */
    public void enableLocalVideo(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalVideo(enabled);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        enableLocalVideo(enabled);
        if (localView != null) {
            localView.setVisibility(enabled ? TextureView.VISIBLE : TextureView.INVISIBLE);
        }
    }

    /** Where this side's camera picture is shown. */
    public void setLocalContainer(FrameLayout container) {
        localContainer = container;
        if (container != null && localView != null && localView.getParent() == null) {
            container.addView(localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Where the other side's video is shown. */
    public void setRemoteContainer(RelativeLayout container) {
        remoteContainer = container;
        if (container != null && remoteView != null && remoteView.getParent() == null) {
            container.addView(remoteView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the video of user uid in the remote container. */
    public void setupRemoteVideo(int uid) {
        if (rtcEngine == null || remoteContainer == null) {
            return;
        }
        if (remoteView != null) {
            remoteContainer.removeView(remoteView);
        }
        remoteView = RtcEngine.CreateRendererView(remoteContainer.getContext());
        remoteContainer.addView(remoteView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    /**
     * Prepares video calls: the shared camera with the beauty preprocessor (beauty settings from
     * data when the beauty model is not 0) shown in a local preview, and fed to the engine.
     */
    public void initVideoMode(Context context, BeautyLevelData data, int beautyModel) {
        cameraManager = CameraVideoManagerProvider.getInstance(context).getCameraVideoManager();
        cameraManager.setFacing(facing);
        if (!(cameraManager.getPreprocessor() instanceof BeautyPreprocessor)) {
            cameraManager.setPreprocessor(new BeautyPreprocessor(context.getApplicationContext()));
        }
        FURenderer beautyRenderer = ((BeautyPreprocessor) cameraManager.getPreprocessor()).getBeautyRenderer();
        if (beautyModel != 0 && data != null) {
            BeautyConfig.setBeautyData(beautyRenderer, data);
        }
        if (localView == null) {
            localView = new TextureView(context);
        }
        cameraManager.setLocalPreview(localView);
        captureSource = new TextureCaptureConsumer(cameraManager);
        if (rtcEngine != null) {
            rtcEngine.setVideoSource(captureSource);
        }
        if (localContainer != null && localView.getParent() == null) {
            localContainer.addView(localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts the camera; callback (when given) hears each captured frame. */
    public void startLocalCapture(final VideoFrameCallback callback) {
        if (cameraManager == null) {
            return;
        }
        if (callback != null) {
            if (frameForwarder != null) {
                cameraManager.detachOffScreenConsumer(frameForwarder);
            }
            frameForwarder = new ICaptureFrameConsumer() {
                @Override
                public void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
                    callback.onVideoFrame(frame);
                }
            };
            cameraManager.attachOffScreenConsumer(frameForwarder);
        }
        cameraManager.startCapture();
        capturing = true;
    }
}
