// Stand-in for the NetEase RTC SDK (com.netease.lava): what the engine reports about its channel.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public interface NERtcCallbackEx {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onReJoinChannel(int result, long channelId);

    void onLeaveChannel(int result);

    void onDisconnect(int reason);

    void onAudioMixingStateChanged(int reason);

    void onAudioEffectFinished(int effectId);

    void onVideoDeviceStageChange(int deviceState);

    void onConnectionTypeChanged(int newConnectionType);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onUserVideoMute(long uid, boolean muted);

    void onUserAudioMute(long uid, boolean muted);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioDataReceived(long uid);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onLocalAudioVolumeIndication(int volume);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    void onWarning(int warnCode);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    // Reports the in-process engine never raises; the app's observers may override them.
    default void onReconnectingStart() {}

    default void onConnectionStateChanged(int state, int reason) {}

    default void onClientRoleChange(int oldRole, int newRole) {}

    default void onUserSubStreamVideoStart(long uid, int maxProfile) {}

    default void onUserSubStreamVideoStop(long uid) {}

    default void onUserSubStreamAudioStart(long uid) {}

    default void onUserSubStreamAudioStop(long uid) {}

    default void onUserSubStreamAudioMute(long uid, boolean muted) {}

    default void onRecvSEIMsg(long uid, String seiMsg) {}

    default void onAudioRecording(int code, String filePath) {}

    default void onMediaRelayStatesChange(int state, String channelName) {}

    default void onMediaRelayReceiveEvent(int event, int code, String channelName) {}

    default void onAudioDeviceChanged(int selected) {}

    default void onAudioDeviceStateChange(int deviceType, int deviceState) {}

    default void onCameraFocusChanged(Rect rect) {}

    default void onCameraExposureChanged(Rect rect) {}

    default void onError(int code) {}
}
