/*
 * Dismisses the guardian dialog on click; ChatBuyGuardianDialog attaches it to its close icon.
 */
package com.obdario.chat.view;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ChatBuyGuardianDialog dialog;

    DialogDismissListener(ChatBuyGuardianDialog chatBuyGuardianDialog) {
        this.dialog = chatBuyGuardianDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
