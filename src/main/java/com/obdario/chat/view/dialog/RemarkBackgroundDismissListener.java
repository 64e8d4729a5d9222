/*
 * Dismisses the held RemarkDialog on any click; RemarkDialog attaches it to its root layout.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

/**
 * 点击空白取消
 */
class RemarkBackgroundDismissListener implements View.OnClickListener {


    final RemarkDialog dialog;

    RemarkBackgroundDismissListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
