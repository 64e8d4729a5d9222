package com.obdario.view.activity;

import android.view.View;

class UserBaseInfoBackClickListener implements View.OnClickListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoBackClickListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If checkRequiredFields returns true, the screen stays open. Otherwise it finishes.
        if (this.activity.checkRequiredFields()) {
            return;
        } else {
            this.activity.finish();
        }
    }
}
