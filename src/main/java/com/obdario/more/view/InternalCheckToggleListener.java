/*
 * Click handler that flips the activity's syncCheckBox: it reads the current checked state and
 * sets the opposite, so each tap toggles it once.
 */
package com.obdario.more.view;

import android.view.View;

class InternalCheckToggleListener implements View.OnClickListener {
    final setInternalActivity activity;

    InternalCheckToggleListener(setInternalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.syncCheckBox.setChecked(!this.activity.syncCheckBox.isChecked());
    }
}
