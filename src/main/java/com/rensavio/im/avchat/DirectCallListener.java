package com.rensavio.im.avchat;

import com.netease.lava.nertc.pstn.NERtcPstnCallback;

/** Hears the phone-call extension of the RTC engine for the call manager's VOIP calls. */
class DirectCallListener implements NERtcPstnCallback {
    final AVChatManager manager;

    DirectCallListener(AVChatManager manager) {
        this.manager = manager;
    }
}
