/*
 * Holds a status string fixed when the listener is built and hands it to the activity's
 * applyMaritalStatus when clicked.
 */
package com.obdario.view.activity;

import android.view.View;

/**
 * 选离异、丧偶时弹出的提示框上的确认：设置婚恋状态并提交
 */
class MaritalAlertOkListener implements View.OnClickListener {

    final UserBaseInfoActivity activity;
    final String maritalStatus;

    MaritalAlertOkListener(UserBaseInfoActivity activity, String maritalStatus) {
        this.activity = activity;
        this.maritalStatus = maritalStatus;
    }

    @Override
    public void onClick(View v) {
        activity.applyMaritalStatus(maritalStatus);
    }
}
