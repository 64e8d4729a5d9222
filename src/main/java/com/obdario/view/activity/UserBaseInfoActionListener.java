package com.obdario.view.activity;

import android.view.View;

/**
 * Forwards every click to checkRetainPopup, the same as back, whatever view was clicked.
 */
class UserBaseInfoActionListener implements android.view.View.OnClickListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoActionListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkRetainPopup();
    }
}
