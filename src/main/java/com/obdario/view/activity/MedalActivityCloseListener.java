/*
 * Click handler that closes the medal list screen by finishing the GetMedalListNewActivity it was
 * given.
 */
package com.obdario.view.activity;

import android.view.View;

class MedalActivityCloseListener implements View.OnClickListener {
    final GetMedalListNewActivity activity;

    MedalActivityCloseListener(GetMedalListNewActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
