/*
 * Click listener that finishes the owning MoreMyIncomeActivity on any click; the clicked view is
 * not examined.
 */
package com.obdario.more.view;

import android.view.View;

class MoreMyIncomeFinishListener implements View.OnClickListener {
    final MoreMyIncomeActivity activity;

    MoreMyIncomeFinishListener(MoreMyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
