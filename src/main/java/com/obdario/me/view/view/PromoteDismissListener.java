/*
 * Click listener that closes the given photo-scroll dialog whenever its attached view is tapped.
 */
package com.obdario.me.view.view;

import android.view.View;

class PromoteDismissListener implements View.OnClickListener {
    final ScrollPhotoDialog dialog;

    PromoteDismissListener(ScrollPhotoDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
