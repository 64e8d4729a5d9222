/*
 * Click listener that delegates to the static LoginQuickActivity.toggleCheckBox for its activity,
 * whatever view was clicked.
 */
package com.obdario.login.activity;

import android.view.View;

class LoginQuickClickListener implements View.OnClickListener {
    final LoginQuickActivity activity;

    LoginQuickClickListener(LoginQuickActivity loginquickactivity) {
        activity = loginquickactivity;
    }

    @Override
    public void onClick(View view) {
        LoginQuickActivity.toggleCheckBox(activity);
    }
}
