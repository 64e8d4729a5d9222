/*
 * Click listener that closes the owning BlackListActivity by calling finish on it, whichever view
 * was clicked.
 */
package com.obdario.more.view;

import android.view.View;

class BlackListFinishListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListFinishListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
