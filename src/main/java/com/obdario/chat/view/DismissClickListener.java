/*
 * Dismisses a GuardianSucceedDialog on click, but ignores any tap made while its animating flag is
 * set.
 */
package com.obdario.chat.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GuardianSucceedDialog dialog;

    DismissClickListener(GuardianSucceedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.animating) {
            dialog.dismiss();
        }
    }
}
