/*
 * Click listener that dismisses the HonorDialog passed to its constructor; HonorDialog attaches it
 * to its close button.
 */
package com.obdario.me.view.view;

import android.view.View;

class HonorCloseClickListener implements View.OnClickListener {
    final HonorDialog honorDialog;

    HonorCloseClickListener(HonorDialog honorDialog) {
        this.honorDialog = honorDialog;
    }

    @Override
    public void onClick(View view) {
        honorDialog.dismiss();
    }
}
