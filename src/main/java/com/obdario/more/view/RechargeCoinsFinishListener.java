/*
 * Click listener that finishes the owning RechargeCoinsActivity on any click; the clicked view is
 * not examined.
 */
package com.obdario.more.view;

import android.view.View;

class RechargeCoinsFinishListener implements View.OnClickListener {
    final RechargeCoinsActivity activity;

    RechargeCoinsFinishListener(RechargeCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
