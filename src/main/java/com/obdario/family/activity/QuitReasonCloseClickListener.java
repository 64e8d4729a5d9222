/*
 * Closes the quit-reason dialog on a click, and nothing is sent to the activity.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 退出家族理由输入框关闭按钮
 */
class QuitReasonCloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    QuitReasonCloseClickListener(FamilySettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
