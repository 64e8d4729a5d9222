/*
 * Closes the EduVerifyDialog it was built with; it is set on that dialog's cancel button.
 */
package com.obdario.common.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final EduVerifyDialog dialog;

    CancelClickListener(EduVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
