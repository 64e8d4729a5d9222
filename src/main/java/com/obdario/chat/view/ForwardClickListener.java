/*
 * Listener for the send button. It closes the forward dialog first and then calls sendForward to
 * open the target chat.
 */
package com.obdario.chat.view;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final ForwardDialog dialog;
    ForwardClickListener(ForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.sendForward();
    }
}
