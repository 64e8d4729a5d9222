// Stand-in for the NetEase RTC SDK (com.netease.lava): the engine with its extra calls (the speaker switch, handed to android.media.AudioManager).
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.media.AudioManager;

public class NERtcEx extends NERtc {
    private static final NERtcEx instance = new NERtcEx();

    public static NERtcEx getInstance() {
        return instance;
    }

    private AudioManager audio() {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSpeakerphoneOn() {
        AudioManager audio = audio();
        return audio != null && audio.isSpeakerphoneOn();
    }

    public int setSpeakerphoneOn(boolean enable) {
        AudioManager audio = audio();
        if (audio == null) {
            return ERR_INVALID_STATE;
        }
        audio.setSpeakerphoneOn(enable);
        return 0;
    }
}
