/*
 * Click listener that finishes the owning TeenagersConfirmPasswordActivity on any click; the
 * clicked view is not examined.
 */
package com.obdario.more.view;

import android.view.View;

class TeenagersConfirmFinishListener implements View.OnClickListener {
    final TeenagersConfirmPasswordActivity activity;

    TeenagersConfirmFinishListener(TeenagersConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
