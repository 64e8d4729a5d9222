// Stand-in for the NetEase RTC SDK (com.netease.lava): ringing a phone number from a channel (no phone network is reached: a call started stays unanswered until hung up).
package com.netease.lava.nertc.pstn;

import android.content.Context;

public class NERtcPstnImpl {
    private static final NERtcPstnImpl instance = new NERtcPstnImpl();
    private NERtcPstnCallback callback;
    private NERtcDirectCallParam current;

    public static NERtcPstnImpl getInstance() {
        return instance;
    }

    public void init(Context context, NERtcPstnCallback callback) {
        this.callback = callback;
    }

    public void directCallStartCall(NERtcDirectCallParam param) {
        current = param;
    }

    public void directCallHangup() {
        current = null;
    }
}
