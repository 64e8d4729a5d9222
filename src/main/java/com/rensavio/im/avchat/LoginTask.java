/*
 * Runs one login attempt on the main thread, and is passed to LoginCallback as its own retry task.
 */
package com.rensavio.im.avchat;

import android.os.Handler;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.im.service.NimModuleService;
import com.rensavio.obdario.commonlibrary.font.UserManager;

class LoginTask implements Runnable {
    final IMManager manager;
    final boolean forceLogin;
    final boolean retryOnFail;
    final Handler handler;

    LoginTask(IMManager manager, boolean forceLogin, boolean retryOnFail, Handler handler) {
        this.manager = manager;
        this.forceLogin = forceLogin;
        this.retryOnFail = retryOnFail;
        this.handler = handler;
    }

    @Override
    public void run() {
        final String account = UserManager.getInstance().getAccount();
        final String token = UserManager.getInstance().getToken();
        // Credentials are read again at run time because the user may have logged out since
        // loginIM posted this task or since a retry was scheduled.
        if (CommonUtils.isEmpty(account) || CommonUtils.isEmpty(token)) {
            manager.logDebug("loginIM->", "用户已经退出登录");
            return;
        } else {
            if (manager.imService == null) {
                manager.imService = (NimModuleService) AppUtils.navigateToObject("/im/IMModuleServiceImpl");
            }
            // Skips the login when already logged in unless forceLogin is set, and starts the SDK
            // first if it is not yet initialised.
            if (!manager.isObdaRioLoggedIn() || forceLogin) {
                if (!IMManager.imInitialized){
                    manager.initYunxin();
                }
                manager.imService.imLogin2(account, token, new LoginCallback(this, this));
            }
        }
    }
}
