/*
 * Implements BaseStreamer's room login and logout, camera preview, stream publish and play, camera
 * switching, mirroring, stream and beauty configuration, and teardown for one engine. The
 * overrides shown here have empty bodies and return without effect. isFrontCamera is the only
 * method that yields a value, and it reads the private isFront field.
 */
package com.obdario.live.sdk.streaming.zego;

import android.content.Context;

import com.obdario.live.pushstream.base.BaseStreamer;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public class ZegoStreaming extends BaseStreamer {
    private static final String TAG = "ZegoStreaming";

    private PublishStreamInfo publishStreamInfo;
    /**
     * These fields are private, and none of this class's methods assign them.
     */
    private long previewTag;
    //摄像头是否前置摄像头
    private boolean isFront;
    //视频预览镜像模式
    private boolean isMirror;
    //登陆房间用户信息
    private LoginRoomUser loginRoomUser;

    public ZegoStreaming(Context context) {
        super(context);
    }



    @Override
    public void loginRoom(LoginRoomUser user) {
    }

    @Override
    public void logoutRoom() {
    }

    @Override
    public void startPreview(Object view) {
    }

    public void stopPreview() {
    }

    @Override
    public void startPublishingStream(PublishStreamInfo info) {

    }

    @Override
    public void stopPublishingStream() {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public boolean isFrontCamera() {
        // isFront is private and never assigned here, so it keeps its default of false.
        return isFront;
    }


    @Override
    public void setVideoMirror(boolean isMirror) {
    }

    @Override
    public void configStream(LiveConfig previewSize, boolean isHard) {

    }

    @Override
    public void configBeauty(BeautyConfig config) {

    }

    @Override
    public void startPlayingStream(PublishStreamInfo info, Object view) {

    }

    @Override
    public void stopPlayingStream(PublishStreamInfo info) {

    }

    @Override
    public void destroy() {
    }
}
