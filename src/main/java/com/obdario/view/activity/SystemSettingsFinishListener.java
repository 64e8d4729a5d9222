/*
 * Click handler that only finishes the SystemSettingsActivity it was built with; it has no other
 * effect.
 */
package com.obdario.view.activity;

import android.view.View;

class SystemSettingsFinishListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SystemSettingsFinishListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
