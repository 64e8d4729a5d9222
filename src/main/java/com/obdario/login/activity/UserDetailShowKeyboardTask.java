package com.obdario.login.activity;

import com.google.android.gms.internal.AppHelper;

/**
 * Moves the focus to the invite code field and opens the keyboard for it.
 */
class UserDetailShowKeyboardTask implements Runnable {
    final UserDetailActivity activity;

    UserDetailShowKeyboardTask(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.inviteCodeEdit.requestFocus();
        AppHelper.showKeyboard(activity, activity.inviteCodeEdit);
    }
}
