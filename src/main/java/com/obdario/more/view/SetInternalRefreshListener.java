/*
 * Click handler that calls the activity's saveAndReturn on each click.
 */
package com.obdario.more.view;

import android.view.View;

class SetInternalRefreshListener implements View.OnClickListener {
    final setInternalActivity activity;

    SetInternalRefreshListener(setInternalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.saveAndReturn();
    }
}
