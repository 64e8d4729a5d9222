/*
 * Receives the result of a user-info async task and passes a non-null UserInfo to the owning
 * ChatTipDialog for display.
 */
package com.obdario.common.dialog;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.user.model.UserInfo;

class UserInfoTaskCallback implements AsyncTaskCallback {

    final ChatTipDialog outer;

    UserInfoTaskCallback(final ChatTipDialog outer) {
        this.outer = outer;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {

    }

    @Override
    public void doAfterAscTaskSuccess(Object resultObj) {
        // The result must be a UserInfo. A null result is dropped without touching the dialog.
        UserInfo userInfo = (UserInfo) resultObj;
        if (null != userInfo) {
            outer.showUserInfo(userInfo);
        }
    }
}
