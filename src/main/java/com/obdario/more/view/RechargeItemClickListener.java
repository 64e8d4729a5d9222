/*
 * Turns a tap on a Recharge item in a list into a launch of ChooseRechargeWayActivity, carrying
 * the item's title, price text, id and pay modes plus the activity's subText as extras;
 * PayEventTracker is notified first.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.PayEventTracker;
import com.obdario.more.entity.Recharge;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeCoinsActivity activity;

    RechargeItemClickListener(RechargeCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Recharge itemAtPosition = (Recharge) parent.getItemAtPosition(position);
        // A null item is ignored: no event is reported and no screen opens.
        if (itemAtPosition != null) {
            PayEventTracker.reportPayEvent();
            Intent intent = new Intent(activity, ChooseRechargeWayActivity.class);
            intent.putExtra("goldcoin", itemAtPosition.getTitle());
            intent.putExtra("money", itemAtPosition.getPrice_text());
            intent.putExtra("id", itemAtPosition.getId());
            intent.putExtra("pay_type", itemAtPosition.getPay_modes());
            intent.putExtra("KEY_PAYMODE_SUBTEXT", activity.subText);
            activity.startMyActivity(intent);
        }
    }
}
