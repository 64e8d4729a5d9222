package com.obdario.dynamic.view;

import android.view.View;

/**
 * The follow button of the blog's author in the details title bar.
 */
class ActionClickListener implements View.OnClickListener {
    final Dynamic_Details_Activity activity;

    ActionClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.followUser(activity.authorUserId, 1);
    }
}
