/*
 * Click handler that opens SetHelpActivity through the activity's own startMyActivity method
 * rather than calling startActivity directly.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

class SetFanngkHelpClickListener implements View.OnClickListener {
    final SetFanngkActivity activity;

    SetFanngkHelpClickListener(SetFanngkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startMyActivity(new Intent(activity, SetHelpActivity.class));
    }
}
