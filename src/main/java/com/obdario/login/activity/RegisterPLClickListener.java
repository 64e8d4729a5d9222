package com.obdario.login.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;

/**
 * Confirm button of the register retain popup: leaves registration as goBack does without the
 * popup, opening quick login only if it is not already on screen.
 */
class RegisterPLClickListener implements View.OnClickListener {
    final RegisterPLActivity activity;

    RegisterPLClickListener(RegisterPLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityTracker.getInstance().isOnLoginScreen()) {
            activity.startActivity(new Intent(activity, LoginQuickActivity.class));
        }
        activity.finish();
    }
}
