/*
 * Finishes the GetMedalListActivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class GetMedalListBackListener implements android.view.View.OnClickListener {
    final GetMedalListActivity activity;

    GetMedalListBackListener(GetMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
