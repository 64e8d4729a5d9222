/*
 * Click listener that finishes the owning TeenagersPasswordActivity on any click; the clicked view
 * is not examined.
 */
package com.obdario.more.view;

import android.view.View;

class TeenagersPasswordFinishListener implements View.OnClickListener {
    final TeenagersPasswordActivity activity;

    TeenagersPasswordFinishListener(TeenagersPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
