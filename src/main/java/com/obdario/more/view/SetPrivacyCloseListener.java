package com.obdario.more.view;

import android.view.View;

/**
 * Close button handler that finishes SetPrivacyActivity with no other action.
 */
class SetPrivacyCloseListener implements View.OnClickListener {
    final SetPrivacyActivity activity;

    SetPrivacyCloseListener(SetPrivacyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
