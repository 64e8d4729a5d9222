/*
 * Sends the second button's tag to the dialog's result listener with code 0 and then dismisses;
 * without a listener the click is ignored and the dialog stays open.
 */
package com.obdario.chat.view;

import android.view.View;

class SquareCheckOtherRoomListener implements View.OnClickListener {
    final SquareCheckDialog dialog;

    SquareCheckOtherRoomListener(SquareCheckDialog squareCheckDialog) {
        this.dialog = squareCheckDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onResult(0, view.getTag());
            this.dialog.dismiss();
        }
    }
}
