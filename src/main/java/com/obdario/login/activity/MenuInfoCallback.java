package com.obdario.login.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.control.init.PrefsStore;

/**
 * The answer of the menu (bottom tabs) request made while registering: the task stores the tabs
 * (button_tabs) for the main screen, so this page only logs whether they came.
 */
class MenuInfoCallback implements AsyncTaskCallback {
    final UserDetailActivity5 activity;

    MenuInfoCallback(UserDetailActivity5 activity) {
        this.activity = activity;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        CommonUtils.reportBuglyLog("UserDetailActivity5", "menu infos not loaded");
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        Logger.log("UserDetailActivity5", "menu infos: " + PrefsStore.getString("button_tabs", ""));
    }
}
