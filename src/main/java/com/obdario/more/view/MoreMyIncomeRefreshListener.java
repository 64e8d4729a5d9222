/*
 * Click listener that calls openPointHelp on the owning MoreMyIncomeActivity, whichever view was
 * clicked.
 */
package com.obdario.more.view;

import android.view.View;

class MoreMyIncomeRefreshListener implements View.OnClickListener {
    final MoreMyIncomeActivity activity;

    MoreMyIncomeRefreshListener(MoreMyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPointHelp();
    }
}
