/*
 * Dismisses the held RemarkDialog on click; RemarkDialog attaches it to its close icon.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

/**
 * 点击关闭取消
 */
class RemarkCloseListener implements View.OnClickListener {


    final RemarkDialog dialog;

    RemarkCloseListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
