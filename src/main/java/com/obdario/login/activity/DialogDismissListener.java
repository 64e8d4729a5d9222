/*
 * Dialog event listener for UserDetailActivity2 that resets the CustomDialog given at construction
 * on every event, whatever pick or extras arrive.
 */
package com.obdario.login.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class DialogDismissListener implements CustomDialog.DialogEventListener {
    final CustomDialog customDialog;

    DialogDismissListener(UserDetailActivity2 userdetailactivity2, CustomDialog customdialog) {
        customDialog = customdialog;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogpick, CustomDialog customdialog, Object extraObject1, Object extraObject2) {
        // Acts on the stored dialog, not the customdialog argument.
        customDialog.resetDialog();
    }
}
