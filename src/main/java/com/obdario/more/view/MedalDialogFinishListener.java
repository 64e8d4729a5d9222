/*
 * Click listener that finishes the owning MedalDialogActivity on any click; the clicked view is
 * not examined.
 */
package com.obdario.more.view;

import android.view.View;

class MedalDialogFinishListener implements View.OnClickListener {
    final MedalDialogActivity activity;

    MedalDialogFinishListener(MedalDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
