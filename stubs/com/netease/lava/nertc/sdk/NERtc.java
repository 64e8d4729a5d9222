// Stand-in for the NetEase RTC SDK (com.netease.lava): the audio/video engine (a device stand-in: it joins and leaves channels in-process and reports that to its callback on the main thread; no media leaves the phone, nobody else is in a channel; the speaker switch is handed to android.media.AudioManager).
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class NERtc {
    /** Engine not initialised or already in a channel. */
    static final int ERR_INVALID_STATE = 30005;

    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    final Handler main = new Handler(Looper.getMainLooper());
    Context context;
    NERtcCallbackEx callback;
    String channel;
    boolean localAudio = true;
    boolean localVideo = true;

    public void setParameters(NERtcParameters parameters) {
    }

    public void init(Context context, String appKey, NERtcCallbackEx callback, Object option) throws Exception {
        if (context == null || appKey == null || callback == null) {
            throw new IllegalArgumentException("context, appKey and callback are needed");
        }
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    /** Joins the channel named; the callback hears onJoinChannel(0, id, elapsed, uid). */
    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null || channel != null || channelName == null) {
            return ERR_INVALID_STATE;
        }
        channel = channelName;
        long start = SystemClock.elapsedRealtime();
        long channelId = channelName.hashCode() & 0x7fffffffL;
        NERtcCallbackEx target = callback;
        main.post(() -> target.onJoinChannel(0, channelId, SystemClock.elapsedRealtime() - start, uid));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_INVALID_STATE;
        }
        channel = null;
        NERtcCallbackEx target = callback;
        if (target != null) {
            main.post(() -> target.onLeaveChannel(0));
        }
        return 0;
    }

    public void release() {
        channel = null;
        callback = null;
    }
}
