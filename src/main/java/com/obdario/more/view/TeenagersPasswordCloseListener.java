/*
 * Clears the login_KEY_IS_TEENAGES_MODEL flag, tracks event 64 with EventTracker, clears user
 * data, and opens the login screen that matches LoginPrefs.loginFastType before finishing this
 * activity.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.control.tools.EventTracker;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.view.activity.LoginNewActivity;

class TeenagersPasswordCloseListener implements View.OnClickListener {
    final TeenagersPasswordActivity activity;

    TeenagersPasswordCloseListener(TeenagersPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        EventTracker.track(64);
        activity.clearUserData();
        Intent intent;
        // Only the exact value login_fast_type picks LoginQuickActivity; any other value, null
        // included, picks LoginNewActivity.
        if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)) {
            intent = new Intent(activity, LoginQuickActivity.class);
        } else {
            intent = new Intent(activity, LoginNewActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The login screen becomes the only activity in a fresh task.
        activity.startActivity(intent);
        activity.finish();
    }
}
