/*
 * Reports a click on the guardian row to the dialog's result listener, when one is set, with code
 * 0 and the row's tag: 1 for no guardian, 2 when a guardian exists.
 */
package com.obdario.chat.view;

import android.view.View;

class GuardianTagClickListener implements View.OnClickListener {
    final ChatBuyGuardianDialog dialog;

    GuardianTagClickListener(ChatBuyGuardianDialog chatBuyGuardianDialog) {
        this.dialog = chatBuyGuardianDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onResult(0, this.dialog.dialogGuardianLayout.getTag());
        }
    }
}
