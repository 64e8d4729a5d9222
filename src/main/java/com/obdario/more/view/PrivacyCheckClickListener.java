/*
 * Click handler tied to a boolean fixed at construction; every click passes that same value to the
 * activity's handleBlockColleagues, whatever the clicked view shows.
 */
package com.obdario.more.view;

import android.view.View;

class PrivacyCheckClickListener implements View.OnClickListener {
    final SetPrivacyActivity activity;
    final boolean enabled;

    PrivacyCheckClickListener(SetPrivacyActivity activity, boolean isEnabled) {
        this.activity = activity;
        this.enabled = isEnabled;
    }

    public void onClick(View v) {
        this.activity.handleBlockColleagues(this.enabled);
    }
}
