/*
 * Click listener that finishes the owning MoreSettingActivity on any click; the clicked view is
 * not examined.
 */
package com.obdario.more.view;

import android.view.View;

class MoreSettingFinishListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingFinishListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
