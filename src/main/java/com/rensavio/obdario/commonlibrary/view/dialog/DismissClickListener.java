/*
 * Click listener that closes the given PicSelectListDialog on any click; it is attached to that
 * dialog's clear button.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

class DismissClickListener implements
        View.OnClickListener{

    final PicSelectListDialog dialog;

    DismissClickListener(PicSelectListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
