/*
 * Logs the result of sending a room message: failures with their numeric code, and successes.
 * onException does nothing.
 */
package com.rensavio.im.service;

import com.rensavio.android.sdk.utils.log.Logger;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * @描述 消息发送的回调
 */
class RoomMessageCallback implements RequestCallback<Void> {

    RoomMessageCallback(NimModuleService imService) {
    }

    @Override
    public void onException(Throwable throwable) {
    }

    @Override
    public void onFailed(int i) {
        Logger.info("IMModuleServiceImpl", "room消息发送失败 code:" + i);
    }

    @Override
    public void onSuccess(Void r3) {
        Logger.info("IMModuleServiceImpl", "room消息发送成功");
    }
}
