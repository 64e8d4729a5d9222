/*
 * Closing the watched dialog also dismisses the owning recharge fragment dialog.
 */
package com.obdario.pay.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RechargeFragmentDialogCommon owner;

    DialogDismissListener(RechargeFragmentDialogCommon rechargeFragmentDialogCommon) {
        owner = rechargeFragmentDialogCommon;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dismiss();
    }
}
