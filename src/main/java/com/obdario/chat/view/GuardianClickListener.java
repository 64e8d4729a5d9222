package com.obdario.chat.view;

import android.view.View;

/** A tap anywhere on the guardian result closes it. */
class GuardianClickListener implements View.OnClickListener {
    final GuardianSucceedDialog dialog;

    GuardianClickListener(GuardianSucceedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
