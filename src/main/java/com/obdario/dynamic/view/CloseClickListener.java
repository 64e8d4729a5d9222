/*
 * Finishes the big-image viewer activity when the close view is clicked.
 */
package com.obdario.dynamic.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final Multipic_LookBigImage activity;

    CloseClickListener(Multipic_LookBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
