/*
 * Adapts Agora RTC engine callbacks into one abstract onChatStateChanged(eventCode, channelName,
 * uid) for subclasses: a successful join reports 1 with the channel, the first decoded remote
 * video reports 9, and a remote user going offline reports 10. Each report is posted to the main
 * looper, so subclass code runs on the main thread after the SDK callback has returned. Uids that
 * are four digits starting with 8 are dropped before any report. A stored channel name backs
 * isCurrentChannel and is cleared on certain connection states and on join while clearOnDisconnect
 * is true.
 */
package com.rensavio.im.receiver;

import android.os.Handler;
import android.os.Looper;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

/***
 * AgoraRtcEngineKit 回调事件监听
 */
public abstract class AvChatEventHandler extends IRtcEngineEventHandler {

    private String channelName;
    /**
     * Defaults to true; while true, both onConnectionStateChanged and onJoinChannelSuccess null
     * the stored channel name.
     */
    private boolean clearOnDisconnect = true;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClearOnDisconnect(boolean clearOnDisconnect) {
        this.clearOnDisconnect = clearOnDisconnect;
    }

    // 是否是当前房间
    public boolean isCurrentChannel(String name) {
        // Returns false whenever no channel name is stored, including when name is null.
        return channelName != null && channelName.equals(name);
    }


    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // With clearing turned off, state changes leave the stored channel name as it was.
        if (!clearOnDisconnect) {
            return;
        }

        // States 1 and 5 forget the current channel, so isCurrentChannel returns false afterwards.
        if (5 == state || 1 == state) {
            setChannelName(null);
        }
    }




    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // A successful join also clears the name while clearOnDisconnect is true, so
        // isCurrentChannel returns false until setChannelName is called again.
        if (clearOnDisconnect) {
            setChannelName(null);
        }

        // Reserved uids return before both the log line and the main-thread report.
        if (isReservedUid(uid)) {

            return;
        }

        Logger.log("AiLiaoAVChatState2Observer", "声网"
                + ",onJoinChannelSuccess,分配的Channel ID:" + channel
                + ",加入房间总耗时(毫秒)elapsed:" + elapsed
                + "，uid：" + uid);

        // A new Handler on the main looper queues the report; onChatStateChanged runs later on the
        // main thread, not inside this callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                onChatStateChanged(1, channel, uid);
            }
        });
    }


    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        if (isReservedUid(uid)) {

            return;
        }
        String apiUid = AppUtils.prefixWithInt("uid:", uid);

        Logger.logEvent(0, "AiLiaoAVChatState2Observer", "声网" + "-" + "onFirstRemoteVideoDecoded", apiUid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                onChatStateChanged(9, "", uid);
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (isReservedUid(uid)) {

            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                onChatStateChanged(10, "", uid);
            }
        });
    }

    // 以 8 开头的四位 uid 不处理
    private boolean isReservedUid(int uid) {
        // Example: uid 8123 gives "8123", which starts with 8 and has length 4, so it is reserved;
        // 812 and 81234 fail the length test, and a negative uid starts with "-" and is never
        // reserved.
        String strUid = String.valueOf(uid);
        if (strUid.startsWith("8") && strUid.length() == 4) {
            return true;
        }

        return false;
    }

    /**
     * The int uid from the Agora callbacks is widened to long here; channelName is "" for events 9
     * and 10.
     */
    public abstract void onChatStateChanged(int eventCode, String channelName, long uid);
}
