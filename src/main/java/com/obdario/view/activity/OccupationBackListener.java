/*
 * Finishes the OccupationActivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class OccupationBackListener implements android.view.View.OnClickListener {
    final OccupationActivity activity;

    OccupationBackListener(OccupationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
