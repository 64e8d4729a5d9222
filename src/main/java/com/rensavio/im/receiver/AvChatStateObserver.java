/*
 * Implements NERtcCallbackEx so subclasses only supply onChatStateChanged. Joining a channel
 * reports 1 when result is 0 and 11 otherwise; leaving the channel oneself or a remote user
 * leaving both report 10. Every report passes uid 0, and the remaining callbacks either only log
 * or are empty. Reports are made directly inside the SDK callback, with no hop to the main looper
 * as in AvChatEventHandler.
 */
package com.rensavio.im.receiver;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public abstract class AvChatStateObserver implements NERtcCallbackEx {
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {

        Logger.log("RensaVioAVChatStateObserver", "onJoinChannel,result为0成功，其他失败,result=" + result + ",分配的Channel ID:" + channelId
                + ",加入房间总耗时(毫秒)elapsed:" + elapsed + " uid : " + uid);
        // The channel id is sent as its decimal string, e.g. 12345 becomes "12345"; the uid
        // argument is replaced by 0 in both branches.
        if (result == 0) {
            onChatStateChanged(1, String.valueOf(channelId), 0);
        } else {
            onChatStateChanged(11, String.valueOf(channelId), 0);
        }
    }

    /**
     * A rejoin produces no state event.
     */
    @Override
    public void onReJoinChannel(int result, long channelId) {

    }

    @Override
    public void onLeaveChannel(int reason) {

        int intReason = reason;
        AppUtils.logIntPair("onLeaveChannel，自己退出房间回调:", intReason, "RensaVioAVChatStateObserver");

        // The reason is only logged; every leave reason yields event 10 with an empty channel
        // name.
        onChatStateChanged(10, "", 0);
    }

    @Override
    public void onDisconnect(int reason) {

        int intReason = reason;

        // A disconnect is only logged and does not reach onChatStateChanged.
        AppUtils.logIntPair("onDisconnect,sdk与服务器断线回调,断线原因:", intReason, "RensaVioAVChatStateObserver");
    }

    /**
     * This and the other empty overrides below exist to satisfy NERtcCallbackEx and emit no
     * events.
     */
    @Override
    public void onAudioMixingStateChanged(int i) {

    }

    @Override
    public void onAudioEffectFinished(int i) {

    }

    @Override
    public void onVideoDeviceStageChange(int i) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onUserJoined(long uid) {

        long longUid = uid;

        // Remote joins are only logged; no state event is sent.
        AppUtils.logLongPair("onUserJoined，用户加入房间,uid:", longUid, "RensaVioAVChatStateObserver");

    }


    @Override
    public void onUserLeave(long uid, int reason) {

        Logger.log("RensaVioAVChatStateObserver", "onUserLeave，用户离开房间:" + "uid:" + uid + ",原因reason:" + reason);
        // Gives the same code 10 as the local leave, and the uid passed is 0, so a subclass cannot
        // tell which user left or whether it was itself.
        onChatStateChanged(10, "", 0);
    }

    @Override
    public void onUserVideoStart(long l, int i) {
        Logger.log("RensaVioAVChatStateObserver", "onUserVideoStart");
    }

    @Override
    public void onUserVideoStop(long uid) {
        Logger.log("RensaVioAVChatStateObserver", "onUserVideoStop");
    }

    @Override
    public void onUserAudioStart(long uid) {

        long longId = uid;

        AppUtils.logLongPair("onUserAudioStart,远端用户开启音频功能。远端用户uid:", longId, "RensaVioAVChatStateObserver");
    }

    @Override
    public void onUserAudioStop(long uid) {
        long longUid = uid;

        AppUtils.logLongPair("onUserAudioStop,远端用户关闭音频功能,远端用户ID.", longUid, "RensaVioAVChatStateObserver");
    }

    @Override
    public void onUserVideoProfileUpdate(long l, int i) {

    }

    @Override
    public void onUserVideoMute(long l, boolean b) {

    }

    @Override
    public void onUserAudioMute(long l, boolean b) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long remoteUid, int width, int height) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long l) {

    }

    @Override
    public void onFirstVideoDataReceived(long l) {

    }

    @Override
    public void onFirstAudioDataReceived(long l) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long l) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int i) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] neRtcAudioVolumeInfos, int i) {

    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void onLiveStreamState(String taskID, String url, int errorCode) {

    }

    /**
     * Subclasses map the codes used above: 1 joined, 11 join failed, 10 left.
     */
    public abstract void onChatStateChanged(int eventCode, String channelName, long uid);
}
