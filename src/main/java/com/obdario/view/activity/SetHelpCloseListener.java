/*
 * Finishes the SetHelpActivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class SetHelpCloseListener implements android.view.View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpCloseListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
