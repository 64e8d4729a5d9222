/*
 * Click handler that closes the hobby label screen by finishing its activity, without saving or
 * touching any label selection.
 */
package com.obdario.me.view.activity;

import android.view.View;

class HobbyLabelCloseListener implements View.OnClickListener {

    final HobbyLabelActivity activity;

    HobbyLabelCloseListener(HobbyLabelActivity HobbyLabelActivity) {
        this.activity = HobbyLabelActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
