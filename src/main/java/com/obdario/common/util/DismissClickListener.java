/*
 * Click listener that dismisses the centered dialog it was built with, whichever view is clicked.
 */
package com.obdario.common.util;

import android.view.View;

import com.obdario.common.dialog.CenterCommonDialog;

class DismissClickListener implements View.OnClickListener {
    final CenterCommonDialog dialog;

    DismissClickListener(DialogOwner dialogOwner, CenterCommonDialog centerCommonDialog) {
        this.dialog = centerCommonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
