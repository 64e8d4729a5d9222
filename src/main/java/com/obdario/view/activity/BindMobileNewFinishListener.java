/*
 * Click handler that only finishes the BindMobileActivityNew it was built with; it has no other
 * effect.
 */
package com.obdario.view.activity;

import android.view.View;

class BindMobileNewFinishListener implements View.OnClickListener {
    final BindMobileActivityNew activity;

    BindMobileNewFinishListener(BindMobileActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
