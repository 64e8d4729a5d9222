package com.rensavio.im.avchat;

import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.service.ResultCallback;

/**
 * The server's answer to this user's call request (startCall): with state 0 it carries the media
 * room and both sides' tokens, and the call goes out to the callee; any other state ends the
 * request.
 */
class ChannelJoinCallback implements ResultCallback<AVChatExtData> {
    final AVChatManager manager;
    final long toUid;
    final CallTypeEnum callTypeEnum;

    ChannelJoinCallback(AVChatManager manager, long toUid, CallTypeEnum callTypeEnum) {
        this.manager = manager;
        this.toUid = toUid;
        this.callTypeEnum = callTypeEnum;
    }

    @Override
    public void onSuccess(AVChatExtData result) {
        handleExtData(result);
    }

    @Override
    public void onFailed(int code) {
        manager.logDebug("准备呼叫", "返回code:" + code);
        manager.moduleService.notifyCallState(code);
        manager.resetCall(callTypeEnum);
    }

    /** The room is ready: the callee is called and this side enters the room. */
    void handleExtData(AVChatExtData extData) {
        manager.startOutgoingCall(String.valueOf(toUid), callTypeEnum, extData);
    }
}
