/*
 * Click handler that finishes the activity it was given, which closes that screen when its view is
 * tapped.
 */
package com.obdario.task.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TaskWebViewActivity activity;

    CloseClickListener(TaskWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
