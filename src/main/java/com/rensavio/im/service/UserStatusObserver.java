package com.rensavio.im.service;

import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * @描述 用户在线状态观察者
 */
class UserStatusObserver implements Observer<StatusCode> {
    final NimModuleService imService;

    UserStatusObserver(NimModuleService imService) {
        this.imService = imService;
    }

    /**
     * Forwards each change as a ObdaRioUserStatus holding the raw status value. If the service has
     * no listener set, the change is only logged.
     */
    @Override
    public void onEvent(StatusCode statusCode) {
        this.imService.logMessage("registerUserStatusObservers()->", "用户在线状态status:" + statusCode.getValue());
        statusCode.wontAutoLogin();
        if (this.imService.userStatusObserver != null) {
            ObdaRioUserStatus obdaRioUserStatus = new ObdaRioUserStatus();
            obdaRioUserStatus.setStatus(statusCode.getValue());
            this.imService.userStatusObserver.onEvent(obdaRioUserStatus);
        }
    }
}
