package com.obdario.login.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * The gender tip on the profile page: any pick just closes it.
 */
class GenderTipDialogListener implements CustomDialog.DialogEventListener {
    final CustomDialog dialog;

    GenderTipDialogListener(UserDetailActivity5 activity, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog parentDialog, Object object, Object object2) {
        dialog.dismiss();
    }
}
