/*
 * Click handler for the bottom list dialog's cancel view; any click simply dismisses the dialog it
 * was given.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

class BottomDialogCancelListener implements View.OnClickListener {

    private final BottomListDialog dialog;

    BottomDialogCancelListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
