/*
 * Click listener that closes the given CommonListDialog on any click, whichever view was pressed.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

class CommonListDismissListener implements
        View.OnClickListener {

    final CommonListDialog dialog;

    CommonListDismissListener(CommonListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
