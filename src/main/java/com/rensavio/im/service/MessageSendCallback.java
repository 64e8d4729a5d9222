/*
 * Handles the result of sending one IM message to one target account. It turns exceptions and
 * failure codes into log lines and crash-report entries, and each one includes the current
 * NIMClient online status. onFailed is the only method that reads the owning service's flags.
 * Codes are reported only when push logging is enabled, and a 408 can also publish a reconnect
 * event.
 */
package com.rensavio.im.service;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

/**
 * @描述 消息发送的回调
 */
class  MessageSendCallback implements RequestCallback<Void> {
    /**
     * Owning service. Only onFailed reads it, for its push-log and online-reconnect flags.
     */
    final NimModuleService imService;
    /**
     * Account the message was sent to. Only the 404 report includes it.
     */
    final String targetId;

    MessageSendCallback(NimModuleService imService, String targetAccount) {
        this.imService = imService;
        this.targetId = targetAccount;
    }

    @Override
    public void onException(Throwable th) {
        // Every exception is reported regardless of the service flags, with the numeric online
        // status appended.
        CommonUtils.reportBuglyLog("云信IM", "消息发送异常:" + th.getMessage() + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
        // A second report is filed only when the client status is PWD_ERROR at the moment of the
        // exception.
        if (StatusCode.PWD_ERROR == NIMClient.getStatus()) {
            CommonUtils.reportBuglyLog("云信账号异常", th.getMessage());
        }
    }

    @Override
    public void onFailed(int i) {
        Logger.info("IMModuleServiceImpl", "消息发送失败 code:" + i);
        // With push logging off, every code gets only the info line above. With it on, only 408,
        // 404 and 416 are reported, and any other code adds nothing.
        if (this.imService.isPushLogEnabled()) {
            if (i == 408) {
                // The event is published only when the 408 arrives while the client still reports
                // LOGINED and online reconnect is enabled.
                if (StatusCode.LOGINED == NIMClient.getStatus()) {
                    CommonUtils.reportBuglyLog("消息回调408", "云信异常状态，准备重新登录一次");
                    if (this.imService.isOnlineReconnectEnabled()) {
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_007"));
                    }
                }
                // Each 408 is reported and logged whatever the login state, including after the
                // event above.
                CommonUtils.reportBuglyLog("云信IM408", "发送消息408:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                Logger.log(3, "IMModuleServiceImpl", "云信IM", "发送消息408:,当前用户在线状态:" + NIMClient.getStatus().getValue());
            } else if (i == 404) {
                CommonUtils.reportBuglyLog("云信IM404", "对象不存在出了404:" + this.targetId + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                Logger.log(3, "IMModuleServiceImpl", "云信IM", "发送消息404:,当前用户在线状态:" + NIMClient.getStatus().getValue());
            } else if (i == 416) {
                CommonUtils.reportBuglyLog("云信IM416", "超过频率控制,416:,当前用户在线状态:" + NIMClient.getStatus().getValue());
                Logger.log(3, "IMModuleServiceImpl", "云信IM", "发送消息416:,当前用户在线状态:" + NIMClient.getStatus().getValue());
            }
        }
    }

    @Override
    public void onSuccess(Void voidR) {
        Logger.info("IMModuleServiceImpl", "消息发送成功");
    }
}
