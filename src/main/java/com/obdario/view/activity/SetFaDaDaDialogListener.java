/*
 * Dialog button handler that closes the activity's permission dialog if it is showing, drops the
 * reference and resets DialogManager.
 */
package com.obdario.view.activity;

import android.content.DialogInterface;

import com.rensavio.obdario.commonlibrary.view.DialogManager;

class SetFaDaDaDialogListener implements DialogInterface.OnClickListener {
    final SetFaDaDaActivity activity;

    SetFaDaDaDialogListener(SetFaDaDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the activity never
        // holds a closed dialog.
        activity.permissionDialog = null;
        DialogManager.getInstance().reset();
    }
}
