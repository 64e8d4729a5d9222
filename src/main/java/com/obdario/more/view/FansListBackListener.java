/*
 * Back-button handler that closes the fans list screen by finishing the activity it was given.
 */
package com.obdario.more.view;

import android.view.View;

class FansListBackListener implements View.OnClickListener {
    final FansListActivity activity;

    FansListBackListener(FansListActivity fansListActivity) {
        this.activity = fansListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
