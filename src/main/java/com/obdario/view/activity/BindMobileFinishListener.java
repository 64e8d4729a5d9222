/*
 * Click handler that only finishes the bind-mobile activity it was built with; it has no other
 * effect.
 */
package com.obdario.view.activity;

import android.view.View;

class BindMobileFinishListener implements View.OnClickListener {
    final BindMobileActivity activity;

    BindMobileFinishListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
