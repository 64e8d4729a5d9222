package com.obdario.chat.view.dialog;

import android.view.View;

/** 关闭的 监听 */
class CloseClickListener implements View.OnClickListener {
    final NoMoneyDialog dialog;

    CloseClickListener(NoMoneyDialog noMoneyDialog) {
        this.dialog = noMoneyDialog;
    }

    @Override
    public void onClick(View v) {
        // onClose fires before dismiss, so the listener runs while the dialog is still showing.
        if (dialog.listener != null) {
            dialog.listener.onClose();
        }
        dialog.dismiss();
    }
}
