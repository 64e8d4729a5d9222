/*
 * Finishes the SetHelpActivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class SetHelpClickListener implements android.view.View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpClickListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
