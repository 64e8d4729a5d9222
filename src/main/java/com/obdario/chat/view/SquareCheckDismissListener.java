/*
 * Dismisses the square check dialog on click without reporting a result; the dialog hooks it to
 * its close icon.
 */
package com.obdario.chat.view;

import android.view.View;

class SquareCheckDismissListener implements View.OnClickListener {
    final SquareCheckDialog dialog;

    SquareCheckDismissListener(SquareCheckDialog squareCheckDialog) {
        this.dialog = squareCheckDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
