package com.rensavio.im.avchat;

import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.service.ObserverMessage;

/**
 * Hears what the media engines report about the call's room and tells the call module: 1 this side
 * entered the room, 10 the other side left it (the call ends), 11 the room could not be entered
 * (the call ends).
 */
class CallMessageObserver implements ObserverMessage<ObdarioAVCData> {
    final AVChatManager manager;

    CallMessageObserver(AVChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(ObdarioAVCData event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        manager.logDebug("通话事件", "code:" + code);
        if (code == 10) {
            if (manager.isInCall()) {
                manager.moduleService.notifyCallState(10);
                manager.hangUp(true, false);
            }
        } else if (code == 11) {
            manager.moduleService.notifyCallState(11);
            manager.hangUp(false, false);
        } else {
            manager.moduleService.notifyCallState(code);
        }
    }
}
