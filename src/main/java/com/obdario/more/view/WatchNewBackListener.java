/*
 * Back-button handler that closes the new watch screen by finishing the activity it was given.
 */
package com.obdario.more.view;

import android.view.View;

class WatchNewBackListener implements View.OnClickListener {
    final WatchNewActivity activity;

    WatchNewBackListener(WatchNewActivity watchNewActivity) {
        this.activity = watchNewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
