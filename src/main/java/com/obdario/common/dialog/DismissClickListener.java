/*
 * Click listener that dismisses the given VerifyListDialog on every click of the view it is
 * attached to.
 */
package com.obdario.common.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VerifyListDialog dialog;

    DismissClickListener(VerifyListDialog verifyDialogBuilder) {
        dialog = verifyDialogBuilder;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
