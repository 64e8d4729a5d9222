/*
 * Back-button handler that closes the safe settings screen by finishing the activity it holds.
 */
package com.obdario.more.view;

import android.view.View;

class SafeSettingBackListener implements View.OnClickListener {
    final SafeSettingActivity activity;

    SafeSettingBackListener(SafeSettingActivity safeSettingActivity) {
        this.activity = safeSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
