/*
 * Click handler that cancels the dialog passed in at construction, and does nothing when that
 * dialog is null.
 */
package com.obdario.family.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCloseListener(TopMsgFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog) {
            dialog.cancel();
        }
    }
}
