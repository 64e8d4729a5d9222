/*
 * Finishes the activity that hosts the dialog as soon as the dialog reports that it was dismissed.
 */
package com.obdario.common.activity;

import android.content.DialogInterface;

class CommonDialogDismissListener implements DialogInterface.OnDismissListener {
    final CommonDialogActivity activity;

    CommonDialogDismissListener(CommonDialogActivity commonDialogActivity) {
        this.activity = commonDialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
