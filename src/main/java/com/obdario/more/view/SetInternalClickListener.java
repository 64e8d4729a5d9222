/*
 * Click handler that calls the activity's saveAndFinish on each click.
 */
package com.obdario.more.view;

import android.view.View;

class SetInternalClickListener implements View.OnClickListener {
    final setInternalActivity activity;

    SetInternalClickListener(setInternalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.saveAndFinish();
    }
}
