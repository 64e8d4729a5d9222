/*
 * Click handler that closes the visitor record screen by finishing the activity it was built with.
 */
package com.obdario.view.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VisitorRecordActivity activity;

    FinishClickListener(VisitorRecordActivity VisitorRecordActivity) {
        this.activity = VisitorRecordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
