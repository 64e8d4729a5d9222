/*
 * Finishes the ReportPhotosDescAcivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class ReportPhotosBackListener implements android.view.View.OnClickListener {
    final ReportPhotosDescAcivity activity;

    ReportPhotosBackListener(ReportPhotosDescAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
