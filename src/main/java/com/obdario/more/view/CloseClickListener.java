/*
 * Click handler that closes the WatchNewActivity it was built with by calling finish on each
 * click.
 */
package com.obdario.more.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WatchNewActivity activity;

    CloseClickListener(WatchNewActivity watchNewActivity) {
        this.activity = watchNewActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
