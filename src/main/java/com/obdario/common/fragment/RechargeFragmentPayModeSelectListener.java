/*
 * Records the payment mode picked in the pay mode list by writing it into the recharge dialog's
 * payMode field.
 */
package com.obdario.common.fragment;

import com.obdario.common.model.binder.PayModeBinder;

class RechargeFragmentPayModeSelectListener implements PayModeBinder.OnPayModeSelectedListener {

    final RechargeFragmentDialog dialog;

    RechargeFragmentPayModeSelectListener(RechargeFragmentDialog rechargeFragmentDialog) {
        this.dialog = rechargeFragmentDialog;
    }

    @Override // com.obdario.common.model.binder.PayModeBinder.OnPayModeSelectedListener
    public void onPayModeSelected(String str) {
        // Each call overwrites the previous value, so the latest selection wins.
        this.dialog.payMode = str;
    }
}
