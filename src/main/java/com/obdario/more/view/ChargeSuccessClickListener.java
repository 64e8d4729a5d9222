/*
 * On click, closes the activity's payResultHelper, opens RechargeCoinsActivity and finishes
 * ChargeSuccessActivity, so pressing back from the recharge screen does not return to this success
 * page.
 */
package com.obdario.more.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChargeSuccessClickListener implements View.OnClickListener {
    final ChargeSuccessActivity activity;

    ChargeSuccessClickListener(ChargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.payResultHelper.close();
        Activity context = this.activity;
        context.startActivity(new Intent(context, RechargeCoinsActivity.class));
        this.activity.finish();
    }
}
