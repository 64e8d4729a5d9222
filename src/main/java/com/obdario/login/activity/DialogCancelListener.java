/*
 * Dialog event listener for UserDetailActivity5 that resets the CustomDialog given at construction
 * whenever any dialog event fires; the pick and the extra objects are not consulted.
 */
package com.obdario.login.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class DialogCancelListener implements CustomDialog.DialogEventListener {
    final CustomDialog customDialog;

    DialogCancelListener(UserDetailActivity5 userdetailactivity5, CustomDialog customdialog) {
        customDialog = customdialog;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogpick, CustomDialog customdialog, Object extraObject1, Object extraObject2) {
        // Resets the stored dialog, not the one passed to this callback.
        customDialog.resetDialog();
    }
}
