/*
 * Click listener that finishes the owning CommonSettingActivity on any click; the clicked view is
 * not examined.
 */
package com.obdario.more.view;

import android.view.View;

class CommonSettingFinishListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    CommonSettingFinishListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
