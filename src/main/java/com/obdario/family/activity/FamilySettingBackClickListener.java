/*
 * Closes FamilySettingActivity on a back click by calling its finish(), leaving the family
 * settings screen.
 */
package com.obdario.family.activity;

import android.view.View;

/**
 * 家族设置界面返回监听
 */
class FamilySettingBackClickListener implements View.OnClickListener {

    final FamilySettingActivity activity;

    FamilySettingBackClickListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
