package com.rensavio.im.avchat;

import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.service.ObserverMessage;

/** Hands the call signalling the IM service receives from the other side to the call manager. */
class AVCDataObserver implements ObserverMessage<ObdarioAVCData> {
    final AVChatManager manager;

    AVCDataObserver(AVChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(ObdarioAVCData event) {
        if (event != null) {
            manager.handleAvChatData(true, event);
        }
    }
}
