/*
 * Click handler that closes the new quick message screen by finishing the
 * SetNewQuickMessageActivity it holds.
 */
package com.obdario.view.activity;

import android.view.View;

class SetNewQuickMessageCloseListener implements View.OnClickListener {
    final SetNewQuickMessageActivity activity;

    SetNewQuickMessageCloseListener(SetNewQuickMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
