/*
 * Click handler that turns the user-feature switch off and stores false for it in preferences.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;

class SystemSettingsFeatureListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SystemSettingsFeatureListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch and the stored value change together, so they stay in step. The key ends in
        // the current user id, so each account keeps its own setting.
        activity.userFeatureCheck.setChecked(false);
        PreferenceHelper instance = PreferenceHelper.getInstance();
        instance.putBoolean(AppUtils.newStringBuilder("me_SYSTEM_SETTING_USER_FEATURE_").append(UserManager.getInstance().getUserId()).toString(), false);
    }
}
