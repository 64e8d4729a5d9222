/*
 * Passes the first button's tag to the square check dialog's result listener with code 0 and then
 * dismisses; with no listener set, the click does nothing, not even dismiss.
 */
package com.obdario.chat.view;

import android.view.View;

class SquareCheckApplyListener implements View.OnClickListener {
    final SquareCheckDialog dialog;

    SquareCheckApplyListener(SquareCheckDialog squareCheckDialog) {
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
