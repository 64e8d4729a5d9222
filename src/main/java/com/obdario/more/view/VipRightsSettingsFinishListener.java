/*
 * Click listener that finishes the owning VipRightsSettingsActivity on any click; the clicked view
 * is not examined.
 */
package com.obdario.more.view;

import android.view.View;

class VipRightsSettingsFinishListener implements View.OnClickListener {
    final VipRightsSettingsActivity activity;

    VipRightsSettingsFinishListener(VipRightsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
