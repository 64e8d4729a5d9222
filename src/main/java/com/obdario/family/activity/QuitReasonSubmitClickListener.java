/*
 * On a click, takes the typed quit reason, closes the dialog and hands the text to the activity's
 * quit confirmation.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * 退出家族理由输入框提交按钮：带着填写的理由申请退出家族
 */
class QuitReasonSubmitClickListener implements View.OnClickListener {

    final FamilySettingActivity activity;
    final EditText reasonInput;
    final Dialog dialog;

    QuitReasonSubmitClickListener(FamilySettingActivity activity, EditText reasonInput, Dialog dialog) {
        this.activity = activity;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read before dismissing; an empty field gives an empty string, which is passed on
        // unchanged.
        String reason = reasonInput.getText().toString();
        dialog.dismiss();
        activity.confirmQuitFamily(reason);
    }
}
