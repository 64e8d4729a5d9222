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
        // The listener hears onRecharge (the call keeps a recharge tip) before dismiss, while the
        // dialog is still showing.
        if (dialog.listener != null) {
            dialog.listener.onRecharge();
        }
        dialog.dismiss();
    }
}
