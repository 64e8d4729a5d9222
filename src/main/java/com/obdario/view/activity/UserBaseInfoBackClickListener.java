package com.obdario.view.activity;

import android.view.View;

class UserBaseInfoBackClickListener implements View.OnClickListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoBackClickListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If interceptBack returns true, the screen stays open. Otherwise it finishes.
        if (this.activity.interceptBack()) {
            return;
        } else {
            this.activity.finish();
        }
    }
}
