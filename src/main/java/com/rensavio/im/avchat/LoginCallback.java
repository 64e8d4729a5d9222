/*
 * Handles the result of one IM login started by LoginTask. Success only writes a debug line. On
 * failure it may reinitialise the SDK, and for retryable codes it reposts the same task with a
 * doubling delay while the shared retry budget lasts. It also writes error logs that include the
 * current IM state.
 */
package com.rensavio.im.avchat;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;

import app.log.AppUtils;

class LoginCallback implements IMLoginListener {
    final LoginTask loginTask;
    /**
     * The task reposted on retry. LoginTask passes itself, so each retry repeats its credential
     * and login-state checks.
     */
    final Runnable retryTask;

    LoginCallback(LoginTask loginTask, Runnable retryTask) {
            this.loginTask = loginTask;
            this.retryTask = retryTask;
        }

        @Override
        public void onSuccess(Object data) {
            loginTask.manager.logDebug("loginIM->", "");
        }

        @Override
        public void onError(NetError error) {
            // Code 666 clears imInitialized so that initYunxin runs initSdk again instead of
            // returning early.
            if (null != error && error.getCode() == 666) {
                IMManager.imInitialized = false;
                loginTask.manager.initYunxin();
            }
            if (loginTask.retryOnFail && error != null) {
                int code = error.getCode();
                // The budget is decremented on every failure that has retries on, even for codes
                // that do not retry, so those errors also use it up.
                if (IMManager.loginRetries.getAndDecrement() > 0) {
                    // Only codes 415 and 408 reschedule. With the starting interval, the first
                    // retry waits 2000 ms and the interval then becomes 4000.
                    if (code == 415 || code == 408) {
                        loginTask.manager.logDebug("loginIM->", AppUtils.newStringBuilder("IM 登录失败,进入下一次循环登录,nextInterval=").append(loginTask.manager.loginRetryInterval).toString());
                        loginTask.handler.postDelayed(retryTask, loginTask.manager.loginRetryInterval);//延时登陆
                        // 重试间隔翻倍，最多 32 秒
                        loginTask.manager.loginRetryInterval = loginTask.manager.loginRetryInterval < 32000 ? loginTask.manager.loginRetryInterval << 1 : 32000;
                    }
                }
            }
            // The detailed error logs are written only when the service reports a login, and each
            // one includes getIMInfo2.
            if (loginTask.manager.isImConnected() && error != null) {
                if (error.getCode() == 418) {
                    CommonUtils.logError("", AppUtils.newStringBuilder("当前im_type:").append(loginTask.manager.getIMInfo2()).append(",返回418,,异常日志:").append(error.getMessage()).toString());
                    Logger.log(3, "RensaVioIMManager", "", "" + error.getMessage());
                } else if (error.getCode() == 415) {
                    CommonUtils.logError("", AppUtils.newStringBuilder("当前im_type:").append(loginTask.manager.getIMInfo2()).append(",并且返回415,,异常日志:").append(error.getMessage()).toString());
                    Logger.log(3, "RensaVioIMManager", "", "" + error.getMessage());
                } else if (error.getCode() == -1) {
                    Logger.log(3, "RensaVioIMManager", "", error.getMessage() + "");
                    CommonUtils.logError("", "当前im_type:" + loginTask.manager.getIMInfo2() + ",登录异常,,异常日志:" + error.getMessage()
                    );
                } else {
                    Logger.log(3, "RensaVioIMManager", "", "登录其他状态码:" + error.getCode() + ",===" + error.getMessage());
                }
                CommonUtils.logError("", AppUtils.newStringBuilder("当前im_type:").append(loginTask.manager.getIMInfo2()).append(",手动登录失败:").append(error.getCode()).append("").append(error.getMessage()).toString());
            }
            if (null != error) {
                Logger.info("RensaVioIMManager", AppUtils.newStringBuilder("").append(error.getCode()).append(",msg:").append(error.getMessage()).toString());
            }
        }
    }
