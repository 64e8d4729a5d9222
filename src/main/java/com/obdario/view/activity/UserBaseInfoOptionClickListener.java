package com.obdario.view.activity;

import android.view.View;

/**
 * The value is fixed at construction and passed to applyMaritalStatus on every click.
 */
class UserBaseInfoOptionClickListener implements View.OnClickListener {
    final UserBaseInfoActivity activity;
    final String value;

    UserBaseInfoOptionClickListener(UserBaseInfoActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        activity.applyMaritalStatus(value);
    }
}
