/*
 * Click listener that calls SetPrivacyActivity.handleBlockColleagues with a flag fixed at
 * construction, so each instance always passes the same value.
 */
package com.obdario.more.view;

import android.view.View;

class PrivacySwitchListener implements View.OnClickListener {
    final SetPrivacyActivity activity;
    final boolean enabled;

    PrivacySwitchListener(SetPrivacyActivity setPrivacyActivity, boolean isEnabled) {
        this.activity = setPrivacyActivity;
        this.enabled = isEnabled;
    }

    public void onClick(View view) {
        this.activity.handleBlockColleagues(this.enabled);
    }
}
