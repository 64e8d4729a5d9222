/*
 * Confirm click handler for the custom label screen: if the activity holds a non-null customLabel,
 * it saves the result first and then finishes the screen; otherwise the click does nothing.
 */
package com.obdario.me.view.activity;

import android.view.View;

class CustomLabelConfirmListener implements View.OnClickListener {
    final CustomLabelActivity activity;

    CustomLabelConfirmListener(CustomLabelActivity customLabelActivity) {
        this.activity = customLabelActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.customLabel != null) {
            this.activity.saveResult();
            this.activity.finish();
        }
    }
}
