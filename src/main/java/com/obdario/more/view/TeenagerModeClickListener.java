/*
 * Back or close handler for OpenTeenagersActivity: when the activity's type is 1 it calls
 * handleBack, and for any other type it just finishes the activity.
 */
package com.obdario.more.view;

import android.view.View;

class TeenagerModeClickListener implements View.OnClickListener {
    final OpenTeenagersActivity activity;

    TeenagerModeClickListener(OpenTeenagersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.type == 1) {
            this.activity.handleBack();
        } else {
            this.activity.finish();
        }
    }
}
