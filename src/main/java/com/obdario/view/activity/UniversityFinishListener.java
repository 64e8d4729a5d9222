/*
 * Click handler that only finishes the UniversitySelectActivity it was built with; it has no other
 * effect.
 */
package com.obdario.view.activity;

import android.view.View;

class UniversityFinishListener implements View.OnClickListener {
    final UniversitySelectActivity activity;

    UniversityFinishListener(UniversitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
