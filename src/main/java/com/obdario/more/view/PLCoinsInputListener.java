/*
 * Receives the pay mode chosen in PayModeDialog, stores its key in PLCoinsActivity.payType and
 * then has the activity submit the order, in that order.
 */
package com.obdario.more.view;

import com.obdario.more.view.v2.PayModeDialog;

class PLCoinsInputListener implements PayModeDialog.OnPayModeSelectedListener {
    final PLCoinsActivity activity;

    PLCoinsInputListener(PLCoinsActivity pLCoinsActivity) {
        this.activity = pLCoinsActivity;
    }

    @Override
    public void onPayModeSelected(String payKey) {
        this.activity.payType = payKey;
        activity.submitOrder();
    }
}
